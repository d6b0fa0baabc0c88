/*
 * Handles the yes button of the time-over dialog: it closes the dialog and starts the "AddTime"
 * payment, and an AddTimePayCallback bound to the same controller receives the outcome.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;

import com.belletra.jsbc.thridparty.Fee;

final class AddTimeClickListener implements DialogInterface.OnClickListener {
	final GoldRaceController outer;

	AddTimeClickListener(GoldRaceController goldRaceController) {
		outer = goldRaceController;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Fee.getInstance().payWithDialog(
				"AddTime", new AddTimePayCallback(outer));
	}
}
