/*
 * Runs on the game handler while RankingUpdateTask waits. Under the GameViewManager class lock it
 * draws animatedScore into the small number row, one image per digit, with the lowest digit in the
 * last child. It then wakes the waiting counter and, at the final value, schedules the big number
 * step.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.ViewGroup;

import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.view2d.util.ResultDisplay;

final class NumberUpdateTask implements Runnable {
	final RankingUpdateTask owner;
	private final int rankLevel;

	NumberUpdateTask(RankingUpdateTask owner, int rankLevel) {
		this.owner = owner;
		this.rankLevel = rankLevel;
	}

	public final void run() {
		// The counter holds this lock while posting and releases it only inside wait(), so this
		// block runs only once the counter is waiting.
		synchronized (GameViewManager.class) {
			int totalDigitCount = owner.owner.digitCount;
			ViewGroup s = (ViewGroup) owner.owner.view.findViewById(R.id.finish_small_num);
			for (int digitIdx = 0; digitIdx < totalDigitCount; digitIdx++) {
				int digitValue = FinishResultView.digitAt(digitIdx, owner.owner.animatedScore);
				// E.g. 4 digits and score 888: digit 0 (8) goes to child 3, and digit 3 (0) goes
				// to child 0.
				View num = s.getChildAt(totalDigitCount - 1 - digitIdx);
				num.setBackgroundResource(ResultDisplay.finishNumberImage(digitValue));
			}
			// The counter resumes only after this block exits and frees the lock, so the finish
			// check below still runs first.
			GameViewManager.class.notifyAll();
			// At the final value it marks the count finished and posts ShowBigNumberTask for the digit
			// row, to run half a second later.
			if (owner.owner.animatedScore == rankLevel) {
				owner.owner.finished = true;
				View finish_second = owner.owner.view.findViewById(R.id.finish_small_num);
				finish_second.postDelayed(new ShowBigNumberTask(owner.owner, finish_second), 500L);
			}
		}
	}
}
