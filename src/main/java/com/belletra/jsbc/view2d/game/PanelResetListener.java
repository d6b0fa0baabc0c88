/*
 * Listens to an animation on FinishResultView and, when it ends, calls showTopBackground to go on
 * to the next step of the result screen; start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

/**
	 * 重置Panel的动画监听器
	 *
	 */
	final class PanelResetListener implements Animation.AnimationListener {

		/** 外部类的实例 */
		final FinishResultView owner;

		// 构造函数
		PanelResetListener(FinishResultView owner) {
			this.owner = owner;
		}

		public void onAnimationEnd(Animation animation) {
			owner.showTopBackground();
		}

		public void onAnimationRepeat(Animation animation) {
			// pass
		}

		public void onAnimationStart(Animation animation) {
			// pass
		}
	}
