/*
 * Holds process-wide static references to the animation pool, handler and camera; clear nulls all
 * three.
 */
package com.belletra.f3d.util;

import android.os.Handler;

import com.belletra.f3d.animation.AnimationChannelPool;
import com.belletra.f3d.camera.CameraController;

public final class GameContext
{
	public static AnimationChannelPool engine;

	public static Handler handler;
	public static CameraController camera;

	public static void clear()
	{
		engine = null;
		handler = null;
		camera = null;
	}
}
