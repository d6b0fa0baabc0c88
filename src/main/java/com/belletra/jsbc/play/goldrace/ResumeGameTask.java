/*
 * Queued on the game view by the prize dialog's no button; when it runs, it queues FinishRaceTask
 * through queueFinishRace.
 */
package com.belletra.jsbc.play.goldrace;

final class ResumeGameTask implements Runnable{
	final DoublePrizeCancelListener outer;

	ResumeGameTask(
			DoublePrizeCancelListener doublePrizeCancelListener) {
		outer = doublePrizeCancelListener;
	}

	@Override
	public void run() {
		outer.outer.queueFinishRace();
	}

}
