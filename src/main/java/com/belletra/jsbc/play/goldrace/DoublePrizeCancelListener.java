/*
 * Handles the no button of the prize dialog: it closes the dialog and queues a ResumeGameTask on
 * the game view, and that task in turn queues the race finish.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;

final class DoublePrizeCancelListener implements
		DialogInterface.OnClickListener {
	final GoldRaceController outer;

	DoublePrizeCancelListener(GoldRaceController goldRaceController) {
		outer = goldRaceController;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		outer.getGameContext().getGameView().queueEvent(new ResumeGameTask(this));
	}
}
