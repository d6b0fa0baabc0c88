/*
 * Receives the "AddTime" payment outcome. On success it clears the controller's dialogShown flag,
 * so a later time-over can prompt again, and then applies the time reward. On failure it shows the
 * base message and then moves on to the prize dialog.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.Context;

import com.belletra.jsbc.thridparty.PayResult;

final class AddTimePayCallback extends PayResult {
	final GoldRaceController outer;

	AddTimePayCallback(GoldRaceController goldRaceController) {
		outer = goldRaceController;
	}

	@Override
	public void onFinished() {
		outer.resetDialogShown();
		outer.addTimeReward();
	}

	@Override
	public void showMessage(Context context, int failReason) {
		super.showMessage(context, failReason);
		// exit dialog again when pay failed
		outer.showPrizeDialog();
	}
}
