/*
 * Waits 5 s on a background thread, then posts GuideHandHide onto the hand's view. An interrupt is
 * swallowed, so the hide is still posted, just early.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

final class GuideHandTimer implements Runnable {
	final GameNoticeView owner;
	private final ImageView view;

	GuideHandTimer(GameNoticeView owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {

		}
		view.post(new GuideHandHide(this, view));
	}
}
