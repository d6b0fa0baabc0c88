/*
 * Queued once by checkTimeOver when time runs out. It builds the time-over prompt on
 * RaceActivity.currentActivity, wires yes to a paid time extension through AddTimeClickListener
 * and no to TimeOverCancelListener, and both buttons report back to the same controller.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;

import com.prirelio.wildCarMain.RaceActivity;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.util.GameContext;

final class TimeOverTask implements Runnable {
	final GoldRaceController outer;

	TimeOverTask(GoldRaceController goldRaceController) {
		outer = goldRaceController;
	}

	public void run() {
		Debug2.checkNotNull(RaceActivity.currentActivity);
		AlertDialog.Builder dlg = new AlertDialog.Builder(
				RaceActivity.currentActivity);

		String msg = "Time Over, you can buy props to play more and can get many gold coins. Do you want to continue?";

		dlg.setMessage(msg);
		dlg.setPositiveButton("yes", new AddTimeClickListener(outer));
		dlg.setNegativeButton("no", new TimeOverCancelListener(outer));

		// The builder is handed to GameContext.handler, which creates and shows it.
		GameContext.handler.post(new ShowTimeOverDialogTask(outer, dlg));
	}
}
