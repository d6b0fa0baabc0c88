package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

	private final GameUiController controller;

	AnimationEndListener(GameUiController controller) {
		this.controller = controller;
	}

	/**
	 * Only the end of the animation acts: the new-record view is hidden before the ad view is
	 * shown.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.hideNewRecordView();
		controller.showAdvertisementView();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }

}
