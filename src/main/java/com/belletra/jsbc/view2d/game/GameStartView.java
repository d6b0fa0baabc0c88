/*
 * Countdown image view that starts a worker thread whenever it is attached to a window. The thread
 * posts one StartStepRunnable per image to the UI thread, a second apart, and then posts
 * CarStartRunnable. The pause state comes from RaceActivity.isPaused, and the worker waits on the
 * GameStartView.class monitor.
 */
package com.belletra.jsbc.view2d.game;

import android.content.Context;
import android.widget.ImageView;

import com.prirelio.wildCarMain.R;
import com.prirelio.wildCarMain.RaceActivity;

/**
 * 赛车登场页面<br/>
 * <p>
 * Each time it is added to game_start it counts 3-2-1-GO, one step a second, then starts the cars.
 */
public final class GameStartView extends ImageView implements Runnable {

	// 倒计时图片和音效: 3, 2, 1, GO
	static final int[] IMAGES = { R.drawable.game_start_3, R.drawable.game_start_2,
			R.drawable.game_start_1, R.drawable.game_start_go };
	/**
	 * Indexed in step with IMAGES, so both arrays must keep the same length and order.
	 */
	static final int[] SOUNDS = { R.raw.three, R.raw.two, R.raw.one, R.raw.go };

	public GameStartView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER);
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		new Thread(this).start();
	}

	/**
	 * Runs on its own thread. Each step, and the start itself, first waits while the race activity
	 * is paused; RaceActivity.wakeWaiters notifies GameStartView.class when it comes back.
	 */
	public final void run() {
		// There are four steps, so GO shows about 3 seconds after attach and the cars start at
		// about 4 seconds, plus any time spent paused.
		for (int i = 0; i < IMAGES.length; i++) {
			waitWhilePaused();
			post(new StartStepRunnable(this, i));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		waitWhilePaused();
		post(new CarStartRunnable(this));
	}

	private static void waitWhilePaused() {
		synchronized (GameStartView.class) {
			// RaceActivity clears isPaused only after notifying, so one wake-up is enough.
			if (RaceActivity.isPaused) {
				try {
					GameStartView.class.wait();
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
