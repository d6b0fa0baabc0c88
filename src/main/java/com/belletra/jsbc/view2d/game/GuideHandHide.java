/*
 * Runs on the UI thread once GuideHandTimer's wait ends: it stops the repeating fade and removes
 * the guide hand from layout.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

final class GuideHandHide implements Runnable {
	final GuideHandTimer owner;

	private final ImageView view;

	GuideHandHide(GuideHandTimer owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		this.view.clearAnimation();
		this.view.setVisibility(View.GONE);
	}
}
