/*
 * Base for overlay debug windows that run as a started service. The first start without an action
 * inflates the subclass layout, adds it as a non-focusable overlay and starts a WindowLoopTask
 * thread that calls refresh() every getInterval() ms. The "close" action clears running, which
 * ends that loop, and stops the service. Subclasses supply the layout, gravity, interval,
 * initWindow() and refresh(), which may use view, handler and format once they are set up.
 */
package com.belletra.jsbc.debug;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belletra.f3d.debug.Logger;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public abstract class DebugWindow extends Service {

	public static void launch(Context context, Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), clazz);
		context.startService(intent);
	}

	abstract int getGravity();

	protected abstract void refresh();

	abstract long getInterval();

	protected abstract int getLayoutId();

	protected abstract void initWindow();

	protected View view;
	private WindowManager.LayoutParams layoutParams;
	protected Handler handler;
	/**
	 * Volatile because the loop thread reads it while onStartCommand writes it on the main thread.
	 */
	volatile boolean running;
	protected DecimalFormat format;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("Woo3d", "debug window on create");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("Woo3d", "debug window onStartCommand");
		if (intent == null || intent.getAction() == null) {
			// Keeps a second start from adding a second overlay and a second loop thread.
			if (!running) {
				running = true;
				this.view = LayoutInflater.from(this.getApplicationContext()).inflate(getLayoutId(), null);
				view.setEnabled(false);
				this.layoutParams = new WindowManager.LayoutParams();
				layoutParams.format = PixelFormat.TRANSLUCENT;
				layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
				layoutParams.gravity = getGravity();
				layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				layoutParams.x = 0;
				layoutParams.y = 0;
				layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				((WindowManager) this.getApplicationContext().getSystemService(WINDOW_SERVICE)).addView(this.view,
						layoutParams);
				format = new DecimalFormat("####0.00");
				format.setRoundingMode(RoundingMode.HALF_UP);
				// Runs before the loop thread starts, so refresh() can rely on whatever it sets.
				initWindow();
				// Created here so it binds to this thread's looper; refresh() and the loop post
				// their UI work through it.
				this.handler = new Handler();
				new Thread(new WindowLoopTask(this)).start();
			}
		} else if (intent.getAction().equals("close")) {
			running = false;
			Logger.log("Woo3d", "stop service");
			stopSelf();
		}
		return Service.START_NOT_STICKY;
	}
}
