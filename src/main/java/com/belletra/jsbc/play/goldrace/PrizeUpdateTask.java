/*
 * Posted by PrizeUpdater to GameContext.handler. It sends the updater's lastPrize, read when the
 * task runs, to the gold money display and skips negative values.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.Debug2;
import com.belletra.jsbc.view2d.game.GameViewManager;

final class PrizeUpdateTask implements Runnable{
	final PrizeUpdater outer;

	PrizeUpdateTask(PrizeUpdater prizeUpdater) {
		outer = prizeUpdater;
	}

	@Override
	public void run() {
		Debug2.checkTrue(outer.lastPrize >= 0);

		if (outer.lastPrize >= 0) {
			GameViewManager.getInstance().updateGoldMoney(
					outer.lastPrize);
		}
	}
}
