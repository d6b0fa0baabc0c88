/*
 * Forwards a click on the mine button to GameHud.onMineClick, which uses a stored mine or buys
 * one.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

/** 地雷按钮 */
final class MineClickListener implements View.OnClickListener {
	final GameHud owner;

	MineClickListener(GameHud owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		owner.onMineClick();
	}
}
