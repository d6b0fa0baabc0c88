/*
 * Queued by queueFinishRace so that finishRace runs later from the game view's event queue.
 */
package com.belletra.jsbc.play.goldrace;

final class FinishRaceTask implements Runnable {
	final GoldRaceController outer;

	FinishRaceTask(GoldRaceController goldRaceController) {
		outer = goldRaceController;
	}

	@Override
	public void run() {
		outer.finishRace();
	}
}
