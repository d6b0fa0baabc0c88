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
			// Ranks 1 to 3 count their coins up. Rank 4 and below earn none and skip straight to the
			// bottom buttons.
			if (owner.rank <= 3) {
				owner.startGoldCount();
			} else {
				owner.showBottomButtons();
			}
		}

		public void onAnimationRepeat(Animation animation) {
			// pass
		}

		public void onAnimationStart(Animation animation) {
			// pass
		}
	}
