/*
 * Waits 2 s on a background thread, then posts MissileHitHide onto the missile-hit view. An
 * interrupt is swallowed, so the hide still runs early.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

final class MissileHitTimer implements Runnable {
	final GameNoticeView owner;
	private final ImageView view;
	MissileHitTimer(GameNoticeView owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}
	public final void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {

		}
		this.view.post(new MissileHitHide(this, view));
	}
}
