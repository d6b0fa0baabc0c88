/*
 * One countdown step: the step index picks matching entries of GameStartView.IMAGES and SOUNDS, so
 * it must be from 0 to 3.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.f3d.audio.SoundPlayer;

/**
 * 显示倒计时的一步, on the UI thread through View.post.
 */
final class StartStepRunnable implements Runnable {
	final GameStartView view;
	private final int step;

	StartStepRunnable(GameStartView view, int step) {
		this.view = view;
		this.step = step;
	}

	public final void run() {
		view.setImageResource(GameStartView.IMAGES[step]);
		// The sounds were preloaded by LoadingTask.
		SoundPlayer.getInstance().play(GameStartView.SOUNDS[step]);
	}
}
