/*
 * Runs on the background thread that FinishResultView.showWinLostView starts. It sleeps one
 * second, then posts AnimateWinLostTask to the image so the animation starts on the UI thread.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

final class DelayedAnimateTask implements Runnable {
	final FinishResultView owner;
	private final ImageView view;

	DelayedAnimateTask(FinishResultView owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		view.post(new AnimateWinLostTask(this, view));
	}
}
