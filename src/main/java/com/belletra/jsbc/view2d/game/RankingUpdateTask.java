/*
 * Counting loop run on its own thread. Each step raises animatedScore by 888, starting from 0,
 * clamps it at the target rankLevel and sets finished there. It then posts NumberUpdateTask and
 * waits until that task has drawn the value.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.f3d.util.GameContext;

final class RankingUpdateTask implements Runnable {
	final FinishResultView owner;
	private final int rankLevel;

	RankingUpdateTask(FinishResultView owner, int rankLevel) {
		this.owner = owner;
		this.rankLevel = rankLevel;
	}

	@Override
	public final void run() {

		while (!owner.finished) {
			// E.g. a target of 2000 shows 0, 888, 1776, then 2000; a target of 0 posts just once.
			if (owner.animatedScore == -1) {
				owner.animatedScore = 0;
			} else {
				owner.animatedScore += 888;
			}
			if (owner.animatedScore >= rankLevel) {
				owner.animatedScore = rankLevel;
				owner.finished = true;
			}
			// Posting while holding the lock stops NumberUpdateTask from notifying before this
			// thread waits, so no wake-up is lost.
			synchronized (GameViewManager.class) {
				GameContext.handler.post(new NumberUpdateTask(this, rankLevel));
				try {
					GameViewManager.class.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
