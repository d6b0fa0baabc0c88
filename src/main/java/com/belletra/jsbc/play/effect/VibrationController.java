/*
 * Vibrates the device for 100 ms on a collision or a landing when vibration is enabled. The
 * Vibrator calls run on a two-thread pool through a shared VibrateTask.
 */
package com.belletra.jsbc.play.effect;

import android.content.Context;
import android.os.Vibrator;

import com.belletra.jsbc.play.ComCollision;
import com.belletra.jsbc.view2d.init2d.PlayerData;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 震动特效
 * */
public final class VibrationController {

	private ComCollision collision;
	Vibrator vibrator;
	volatile boolean vibrating;
	private ThreadPoolExecutor executor;
	private Runnable vibrateTask;

	public VibrationController(ComCollision cc, Context context) {
		this.collision = cc;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrating = false;

		BlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(3);
		executor = new ThreadPoolExecutor(2, 2, 1L, TimeUnit.SECONDS, queue);
		vibrateTask = new VibrateTask(this);
	}

	public final void shutdown() {
		executor.shutdown();
	}

	public final void vibrate() {
		if (PlayerData.vibrateEnabled) {
			if (collision.collided || collision.grounded) {
				// The volatile flag is set here and cleared by the task once it has called
				// vibrate, so calls made in between submit nothing.
				if (!vibrating) {
					vibrating = true;
					executor.execute(vibrateTask);
				}
			}
		}
	}
}
