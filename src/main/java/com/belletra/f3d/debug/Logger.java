/*
 * Static on/off switch around android.util.Log. Info, debug and warn messages reach the system log
 * only while enabled, which is true from the start until disable is called.
 */
package com.belletra.f3d.debug;

import android.util.Log;

/**
 * 日志输出，GameRegistry按GameConfig的调试开关打开或关闭
 */
public final class Logger
{
	private static boolean enabled = true;

	public static void enable()
	{
		enabled = true;
	}

	public static void disable()
	{
		enabled = false;
	}

	public static void log(String tag, String msg)
	{
		if (enabled)
		{
			Log.i(tag, msg);
		}
	}

	public static void debug(String tag, String msg)
	{
		if (enabled)
		{
			Log.d(tag, msg);
		}
	}

	public static void warn(String tag, String msg)
	{
		if (enabled)
		{
			Log.w(tag, msg);
		}
	}
}
