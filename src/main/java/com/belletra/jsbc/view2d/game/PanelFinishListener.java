/*
 * Listens to an animation on FinishResultView and, when that animation ends, calls showTopText so
 * the next step of the result screen follows; start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

/**
	 * Panel结束的动画监听器
	 *
	 */
	final class PanelFinishListener implements Animation.AnimationListener {

		/** FinishResultView */
		final FinishResultView owner;
		
		// 构造函数
		PanelFinishListener(FinishResultView owner) {
			this.owner = owner;
		}
		
		public void onAnimationEnd(Animation animation) {
			owner.showTopText();
		}

		public void onAnimationRepeat(Animation animation) {
			// pass
		}

		public void onAnimationStart(Animation animation) {
			// pass
		}
	}
