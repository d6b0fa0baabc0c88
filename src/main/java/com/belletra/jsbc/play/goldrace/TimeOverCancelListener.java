/*
 * Handles the no button of the time-over dialog: it closes the dialog and queues an ExitGameTask
 * on the game view, which then opens the prize dialog.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;

final class TimeOverCancelListener implements DialogInterface.OnClickListener {
	final GoldRaceController outer;

	TimeOverCancelListener(GoldRaceController goldRaceController) {
		outer = goldRaceController;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		outer.getGameContext().getGameView().queueEvent(new ExitGameTask(this));
	}
}
