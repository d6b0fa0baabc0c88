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
		 * Both calls happen when the animation starts, not when it ends.
		 */
		public void onAnimationStart(Animation animation) {
			// 显示佛光
			owner.showFoguang();

			// 显示星星
			owner.showStar();
		}
	}
