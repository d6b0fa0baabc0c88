/*
 * Forwards a click on the missile button to GameHud.onMissileClick, which uses a stored missile or
 * buys one.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

/** 导弹按钮 */
final class MissileClickListener implements View.OnClickListener {
	final GameHud owner;

	MissileClickListener(GameHud owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		owner.onMissileClick();
	}
}
