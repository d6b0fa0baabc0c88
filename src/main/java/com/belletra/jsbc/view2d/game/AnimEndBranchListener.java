package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

/**
	 * 动画结束后进行分支显示的动画监听器
	 *
	 */
	final class AnimEndBranchListener implements Animation.AnimationListener {

		/** 外部类的实例 */
		final FinishResultView owner;

		// 构造函数
		AnimEndBranchListener(FinishResultView owner) {
			this.owner = owner;
		}

		public void onAnimationEnd(Animation animation) {
			// Ranks 1 to 3 go on to the rank number display. Rank 4 and below skip straight to the
			// win/lose ranking.
			if (owner.rank <= 3) {
				FinishResultView.showRankingNumber(owner);
			} else {
				FinishResultView.showWinLostRanking(owner);
			}
		}

		public void onAnimationRepeat(Animation animation) {
			// pass
		}

		public void onAnimationStart(Animation animation) {
			// pass
		}
	}
