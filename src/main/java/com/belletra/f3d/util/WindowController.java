/*
 * Wraps the game view and the window manager holding it. Window changes are posted as messages to
 * a Handler on the main looper, where WindowMessageHandler uses this object's package-visible
 * fields. onTouch keeps a drag flag from TouchData's state. setVisible switches the view between
 * VISIBLE and GONE.
 */
package com.belletra.f3d.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.belletra.f3d.component.ConfigComponent;
import com.belletra.f3d.debug.Logger;

/**
 * The fields without a modifier are package-private so WindowMessageHandler can reach the view,
 * window manager, config and listener.
 */
public final class WindowController
{
	View gameView;
	private Context context;
	ConfigComponent config;
	private boolean enabled;
	WindowManager windowManager;

	private boolean dragging = false;
	private int dragCount = 0;

	WindowListener listener;
	private Handler handler;

	public WindowController(View gameView, Context context, ConfigComponent config)
	{
		this.gameView = gameView;
		this.config = config;
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The callback runs on the context's main thread, whatever thread sends the message.
		handler = new Handler(context.getMainLooper(), new WindowMessageHandler(this));
		Logger.log("Woo3d", "game window origin pos.x: " + getScreenOrigin().x);
		Logger.log("Woo3d", "game window origin pos.y: " + getScreenOrigin().y);
	}

	/**
	 * getLocationOnScreen gives the view's top-left corner in absolute screen pixels.
	 */
	private Point getScreenOrigin()
	{
		int[] xy = new int[2];
		gameView.getLocationOnScreen(xy);
		return new Point(xy[0], xy[1]);
	}

	public final void disable()
	{
		this.enabled = false;
	}

	public final void onTouch(TouchData event)
	{
		// While enabled is false, every touch is ignored.
		if (!enabled) {
			return;
		}

		// The drag flag latches: once set, it stays set across later events until an up or a
		// multi-touch clears it. Up and multi-touch are checked second, so they win if both hold.
		if (event.isDragging()) {
			dragging = true;
		}

		if (event.isUp() || event.isMultiTouch()) {
			dragging = false;
		}

		if (dragging) {
			float dx = event.getDeltaX();
			float dy = event.getDeltaY();
			new PointF(dx, dy);
		}
	}

	public final void setVisible(boolean visible)
	{
		if (!visible) {
			// GONE also frees the view's layout space, unlike INVISIBLE.
			gameView.setVisibility(View.GONE);
			Logger.log("Woo3d", "WindowController: game window GONE: " + visible);
		} else {
			gameView.setVisibility(View.VISIBLE);
			Logger.log("Woo3d", "WindowController: game window VISIBLE: " + visible);
		}
	}
}
