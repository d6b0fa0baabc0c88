/*
 * Android Handler that hands each message it receives to its GameActivity's onMessage.
 */
package com.belletra.f3d.framework;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
	final GameActivity activity;

	ActivityHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		//消息统一由GameActivity来处理
		activity.onMessage(msg);
	}
}
