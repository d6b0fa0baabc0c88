/*
 * Runs from the game view queue after the time-over dialog's no button is pressed, and opens the
 * prize dialog through the listener's controller.
 */
package com.belletra.jsbc.play.goldrace;

final class ExitGameTask implements Runnable{
	final TimeOverCancelListener outer;

	ExitGameTask(TimeOverCancelListener timeOverCancelListener) {
		outer = timeOverCancelListener;
	}

	@Override
	public void run() {
		outer.outer.showPrizeDialog();
	}

}
