/*
 * Third button of the normal result screen, branching on the same tests showBottomButtons used to
 * pick its image. A win attaches the gold panel and sends 3503. A loss sends 3502 when the current
 * car is strengthened, otherwise 3501.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;

final class FinishThirdClickListener implements View.OnClickListener {
	final FinishResultView owner;

	FinishThirdClickListener(FinishResultView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View paramView) {
		if(owner.rank <= 3){
			GameViewManager.getInstance().attachGoldPanel();
			GameContext.handler.sendEmptyMessage(3503);
		}else if(ResultDisplay.isCarStrengthened(PlayerData.carIndex)){
			GameContext.handler.sendEmptyMessage(3502);
		}else {
			GameContext.handler.sendEmptyMessage(3501);
		}
	}
}
