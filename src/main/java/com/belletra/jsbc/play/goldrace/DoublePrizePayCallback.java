/*
 * Receives the "DoublePrize" payment outcome. Success raises the shared static
 * GoldRace.goldMultiplier by one before queueing the finish. Failure shows the base message and
 * also queues the finish, so both paths end the race.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.Context;

import com.belletra.jsbc.thridparty.PayResult;

final class DoublePrizePayCallback extends PayResult {
	final GoldRaceController outer;

	DoublePrizePayCallback(GoldRaceController goldRaceController) {
		outer = goldRaceController;
	}

	@Override
	public void onFinished() {
		++GoldRace.goldMultiplier;
		outer.queueFinishRace();
	}

	@Override
	public void showMessage(Context context, int failReason) {
		super.showMessage(context, failReason);
		outer.queueFinishRace();
	}
}
