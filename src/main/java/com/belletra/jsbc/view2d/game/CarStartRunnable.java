/*
 * Runs when the start overlay should disappear: it hides the GameStartView, sends event 3300 to
 * the listener registered as "CAR", then asks GameViewManager to reset its panel.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.framework.GameRegistry;

/**
 * 赛车开始动画消失后执行的动作
 */
final class CarStartRunnable implements Runnable {

	final GameStartView startOverlay;

	CarStartRunnable(GameStartView startOverlay) {
		this.startOverlay = startOverlay;

	}

	public final void run() {
		startOverlay.setVisibility(View.GONE);
		GameRegistry.getEventListener("CAR").onEvent(3300);

		GameViewManager.getInstance().resetPanel();
	}
}
