/*
 * Runnable that shows the stored message as a short Toast using the stored Context.
 * Object3DUtils.showToast posts it to the handler.
 */
package com.belletra.jsbc.messaging;

import android.content.Context;
import android.widget.Toast;

final class ToastTask implements Runnable {
	private final Context context;
	private final String message;

	ToastTask(Context ctx, String msg) {
		context = ctx;
		message = msg;
	}

	@Override
	public void run() {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
