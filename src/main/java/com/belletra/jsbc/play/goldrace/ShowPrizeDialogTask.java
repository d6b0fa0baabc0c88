/*
 * Posted to GameContext.handler with a prize dialog that is already built. It creates and shows
 * the dialog with setCancelable(false), so the back key cannot close it and only its two buttons
 * continue the flow.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;
import android.app.Dialog;

final class ShowPrizeDialogTask implements Runnable {
	final GoldRaceController outer;
	private final AlertDialog.Builder builder;

	ShowPrizeDialogTask(GoldRaceController goldRaceController,
			AlertDialog.Builder dlg) {
		outer = goldRaceController;
		this.builder = dlg;
	}

	public void run() {
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
}
