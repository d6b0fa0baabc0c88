/*
 * Process-wide holder of the display metrics taken from the first Context passed to
 * createSingleton. Later createSingleton calls are ignored, and getInstance throws until one has
 * run.
 */
package com.belletra.f3d.platform;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数（密度、宽高），单例
 */
public final class PlatformAdapter
{
	private static PlatformAdapter instance;
	private final DisplayMetrics metrics;

	private PlatformAdapter(Context context)
	{
		metrics = context.getResources().getDisplayMetrics();
	}

	public static void createSingleton(Context context)
	{
		if (instance == null)
		{
			instance = new PlatformAdapter(context);
		}
	}

	public static PlatformAdapter getInstance()
	{
		if (instance == null)
		{
			throw new RuntimeException("Should call PlatformAdapter.createSingleton() first!");
		}
		return instance;
	}

	public final float getDensity()
	{
		return metrics.density;
	}

	public final int getScreenWidth()
	{
		// In physical pixels, not density-independent units.
		return metrics.widthPixels;
	}

	public final int getScreenHeight()
	{
		return metrics.heightPixels;
	}
}
