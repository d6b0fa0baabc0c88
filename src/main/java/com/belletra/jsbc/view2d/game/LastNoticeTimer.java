/*
 * Waits 2 s, matching the slide-in and slide-out animation, then posts LastNoticeHide onto the
 * notice view. Any exception, including an interrupt, is rethrown, and then nothing is posted.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

final class LastNoticeTimer implements Runnable {
	final GameNoticeView owner;
	private final ImageView view;
	LastNoticeTimer(GameNoticeView owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		try {
			Thread.sleep(2000);
			view.post(new LastNoticeHide(this, view));
		} catch (Exception e) {
			throw new RuntimeException("提示消失错误！");
		}

	}
}
