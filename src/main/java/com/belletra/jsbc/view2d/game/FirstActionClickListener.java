/*
 * Forwards a click to GoldPanel.useAddSpeed and ignores which view was clicked.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

/** 点击使用加速道具 */
final class FirstActionClickListener implements View.OnClickListener {
	final GoldPanel owner;

	FirstActionClickListener(GoldPanel owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		owner.useAddSpeed();
	}
}
