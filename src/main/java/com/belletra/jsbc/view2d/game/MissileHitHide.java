/*
 * Runs on the UI thread after MissileHitTimer's wait: it stops the hit animation and then removes
 * the missile-hit view from layout.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

final class MissileHitHide implements Runnable {
	final MissileHitTimer owner;
	private final ImageView view;

	MissileHitHide(MissileHitTimer owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		this.view.clearAnimation();
		this.view.setVisibility(View.GONE);
	}
}
