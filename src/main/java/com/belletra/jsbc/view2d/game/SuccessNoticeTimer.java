/*
 * Waits 4 s on a background thread, then posts SuccessNoticeHide onto the notice view. An
 * interrupt is swallowed, so the hide is still posted, only sooner.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

/** 成功提示延迟消失 */
final class SuccessNoticeTimer implements Runnable {
	final GameNoticeView owner;
	private final ImageView view;

	SuccessNoticeTimer(GameNoticeView owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {

		}
		view.post(new SuccessNoticeHide(this, view));
	}
}
