/*
 * Runnable that RaceScoreReporter posts to the game handler on each new non-final lap; run only
 * reads the owner player's lap count.
 */
package com.belletra.jsbc.play.normalrace;

final class RaceScoreTask implements Runnable {
	final RaceScoreReporter owner;

	RaceScoreTask(RaceScoreReporter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.scoreComponent.getLap();
	}
}
