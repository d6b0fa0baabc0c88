/*
 * Runs on the UI thread after SuccessNoticeTimer's wait and removes the level-cleared notice from
 * layout; no animation is cleared.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

final class SuccessNoticeHide implements Runnable {
	final SuccessNoticeTimer owner;
	private final ImageView imageView;
	SuccessNoticeHide(SuccessNoticeTimer owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	public final void run() {
		imageView.setVisibility(View.GONE);
	}
}
