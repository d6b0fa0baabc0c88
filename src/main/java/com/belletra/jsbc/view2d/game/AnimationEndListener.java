package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

	private final FinishResultView controller;

	AnimationEndListener(FinishResultView controller) {
		this.controller = controller;
	}

	/**
	 * Only the end of the animation acts: a trial car is given back before the trial-car check, so a
	 * car just offered is not undone at once.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.restorePreviousCar();
		controller.checkTrialCar();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }

}
