/*
 * Handles the yes button of the prize dialog: it closes the dialog and starts the "DoublePrize"
 * payment, and a DoublePrizePayCallback bound to the same controller takes the outcome.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;

import com.belletra.jsbc.thridparty.Fee;

final class DoublePrizeClickListener implements DialogInterface.OnClickListener {
	final GoldRaceController outer;

	DoublePrizeClickListener(GoldRaceController goldRaceController) {
		outer = goldRaceController;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Fee.getInstance().payWithDialog(
				"DoublePrize", new DoublePrizePayCallback(outer));
	}
}
