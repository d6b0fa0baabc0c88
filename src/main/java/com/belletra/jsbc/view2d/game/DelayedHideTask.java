/*
 * Sleeps two seconds on whichever thread runs it, then posts HideViewTask to the image so the
 * hiding happens on the UI thread; an interrupt only cuts the wait short.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

final class DelayedHideTask implements Runnable {
	final GameNoticeView owner;
	private final ImageView view;

	DelayedHideTask(GameNoticeView owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException exp) {
		}
		view.post(new HideViewTask(this, view));
	}
}
