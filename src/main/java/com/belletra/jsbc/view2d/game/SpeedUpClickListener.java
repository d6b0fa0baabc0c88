/*
 * Forwards a click on the speed-up button to GameHud.onSpeedUpClick, which uses a stored speed-up
 * or buys one.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

/** 加速按钮 */
final class SpeedUpClickListener implements View.OnClickListener {
	final GameHud owner;

	SpeedUpClickListener(GameHud owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		owner.onSpeedUpClick();
	}
}
