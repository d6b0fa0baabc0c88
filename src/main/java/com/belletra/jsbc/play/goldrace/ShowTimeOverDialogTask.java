/*
 * Creates and shows the time-over dialog posted by TimeOverTask. Because the dialog is not
 * cancelable, it closes only through its yes or no button, and each of these continues the race
 * flow.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;
import android.app.Dialog;

final class ShowTimeOverDialogTask implements Runnable {
	final GoldRaceController outer;
	private final AlertDialog.Builder builder;

	ShowTimeOverDialogTask(GoldRaceController goldRaceController,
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
