/*
 * Next button of the gold-race result screen: logs, attaches the gold panel, then sends message
 * 3503, matching the top-three branch of FinishThirdClickListener.
 */
package com.belletra.jsbc.view2d.game;

import android.util.Log;
import android.view.View;

import com.belletra.f3d.util.GameContext;

final class FinishGoldNextClickListener implements View.OnClickListener {
	final FinishGoldView owner;

	FinishGoldNextClickListener(FinishGoldView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View paramView) {
		Log.i("msg", "this is FinishGold next button!");
		
		GameViewManager.getInstance().attachGoldPanel();
		GameContext.handler.sendEmptyMessage(3503);
	}
}
