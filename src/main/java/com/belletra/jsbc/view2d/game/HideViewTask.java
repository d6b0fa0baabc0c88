/*
 * Runs on the UI thread after DelayedHideTask's wait: it clears any animation still set on the
 * image, then sets the image GONE.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

final class HideViewTask implements Runnable {
	final DelayedHideTask owner;
	private final ImageView view;

	HideViewTask(DelayedHideTask owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}
}
