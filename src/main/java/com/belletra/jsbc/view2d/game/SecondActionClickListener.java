/*
 * Forwards a click to GoldPanel.useAddTime and ignores which view was clicked.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

/** 点击使用时间道具 */
final class SecondActionClickListener implements View.OnClickListener {
	final GoldPanel owner;

	SecondActionClickListener(GoldPanel owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		owner.useAddTime();
	}
}
