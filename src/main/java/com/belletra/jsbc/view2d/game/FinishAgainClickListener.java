/*
 * Again button of the normal result screen: attaches the gold panel through GameViewManager first,
 * then sends message 3402 to the shared game handler.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.GameContext;

final class FinishAgainClickListener implements View.OnClickListener {
	final FinishResultView owner;

	FinishAgainClickListener(FinishResultView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View paramView) {
		GameViewManager.getInstance().attachGoldPanel();
		GameContext.handler.sendEmptyMessage(3402);
	}
}
