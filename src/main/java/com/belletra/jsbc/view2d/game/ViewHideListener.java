package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

/**
	 * 隐藏视图的动画监听器
	 *
	 */
	final class ViewHideListener implements Animation.AnimationListener {

		/** 外部类的实例 */
		final FinishResultView owner;
		/** @Fields view : 隐藏的视图 */
		private final View view;

		/**
		 * 构造函数
		 * 
		 * @param view
		 *            要隐藏的View
		 */
		ViewHideListener(FinishResultView owner, View view) {
			this.owner = owner;
			this.view = view;
		}

		public void onAnimationEnd(Animation animation) {
			// INVISIBLE keeps the view's layout space, unlike GONE. The view is hidden before the
			// bottom buttons are shown.
			view.setVisibility(View.INVISIBLE);

			owner.showBottomButtons();
		}

		public void onAnimationRepeat(Animation animation) {
			// pass
		}

		public void onAnimationStart(Animation animation) {
			// pass
		}
	}
