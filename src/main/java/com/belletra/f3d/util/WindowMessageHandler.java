/*
 * Carries out window operations for WindowController on its handler's thread, chosen by the
 * message code.
 */
package com.belletra.f3d.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

final class WindowMessageHandler implements Handler.Callback
{

	final WindowController controller;

	WindowMessageHandler(WindowController controller)
	{
		this.controller = controller;
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		switch (msg.what) {
		// Code 1: msg.obj must be WindowManager.LayoutParams, and so must the view's current
		// params. The new params keep the old size and position, so only their other fields take
		// effect.
		case 1:
			WindowManager.LayoutParams newParams = (WindowManager.LayoutParams)msg.obj;
			WindowManager.LayoutParams oldParams =
				(WindowManager.LayoutParams) controller.gameView.getLayoutParams();
			newParams.width = oldParams.width;
			newParams.height = oldParams.height;
			newParams.x = oldParams.x;
			newParams.y = oldParams.y;

			controller.windowManager.updateViewLayout(controller.gameView, newParams);
			break;
		case 2:
			// Code 2: msg.obj must be a Boolean.
			boolean visible = ((Boolean)msg.obj).booleanValue();
			controller.setVisible(visible);
			break;
		case 3:
			Log.d("window", "remove game view");
			// Code 3 removes the view from the window manager at once.
			controller.windowManager.removeViewImmediate(controller.gameView);
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
