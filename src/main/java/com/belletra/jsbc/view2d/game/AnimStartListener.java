package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

/**
	 * 排名动画的动画监听器
	 *
	 */
	final class AnimStartListener implements Animation.AnimationListener {

		/** 外部类的实例 */
		final FinishResultView owner;

		// 构造函数
		AnimStartListener(FinishResultView owner) {
			this.owner = owner;
		}

		public void onAnimationEnd(Animation animation) {
			// pass
		}

		public void onAnimationRepeat(Animation animation) {
			// pass
		}

		/**
		 * Both calls happen when the animation starts, not when it ends. Hide is always called
		 * before show.
		 */
		public void onAnimationStart(Animation animation) {
			// 隐藏排名Panel
			FinishResultView.hideRankingPanel(owner);

			// 显示排名Panel
			FinishResultView.showRankingPanel(owner);
		}
	}
