/*
 * Runs on the UI thread after DelayedAnimateTask's one-second pause. It loads the win_lost
 * animation using the FinishResultView's activity, attaches a ViewGoneListener for that view and
 * image, and starts the animation on the win/lost image.
 */
package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.prirelio.wildCarMain.R;

final class AnimateWinLostTask implements Runnable {
	final DelayedAnimateTask owner;
	private final ImageView view;

	AnimateWinLostTask(DelayedAnimateTask owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		Animation animation = AnimationUtils.loadAnimation(owner.owner.activity, R.anim.win_lost);
		animation.setAnimationListener(new ViewGoneListener(owner.owner, view));
		view.startAnimation(animation);
	}
}
