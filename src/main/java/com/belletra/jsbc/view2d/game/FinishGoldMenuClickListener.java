/*
 * Menu button of the gold-race result screen: sends message 3500 to the game handler, as
 * FinishMenuClickListener does on the normal screen.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.GameContext;

final class FinishGoldMenuClickListener implements View.OnClickListener {
	final FinishGoldView owner;

	FinishGoldMenuClickListener(FinishGoldView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View paramView) {
		GameContext.handler.sendEmptyMessage(3500);
	}
}
