/*
 * Runs on the UI thread after LastNoticeTimer's wait and removes the last-place notice from
 * layout; no animation is cleared.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

final class LastNoticeHide implements Runnable {
	final LastNoticeTimer owner;
	private final ImageView view;

	LastNoticeHide(LastNoticeTimer owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		view.setVisibility(View.GONE);
	}
}
