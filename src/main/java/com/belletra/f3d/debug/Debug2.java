/*
 * Debug helpers that do nothing unless GameConfig.debugEnabled is set. They provide null and truth
 * checks that fail through JUnit assertions, and named timers kept in a static map keyed by
 * message.
 */
package com.belletra.f3d.debug;

import java.util.HashMap;

import com.belletra.f3d.component.GameConfig;

import junit.framework.Assert;

/**
 * 调试模式的类
 * 
 * 
 */
public final class Debug2
{
	private static HashMap timers;

	static
	{
		timers = new HashMap(64);
	}

	/**
	 * 检测对象是否Null
	 * 
	 * @param obj 需要检测的对象
	 */
	public static final void checkNotNull(Object obj)
	{
		if (GameConfig.debugEnabled)
		{
			Assert.assertNotNull(obj);
		}
	}

	/**
	 * 结束计时
	 * 
	 * @param message 消息
	 */
	public static final void stopTimer(String message)
	{
		if (GameConfig.debugEnabled)
		{
			Long startTime = (Long) timers.get(message);
			// Requires startTimer to have run with the same message while debugging was on;
			// otherwise get returns null and unboxing throws NullPointerException.
			long elapsed = System.nanoTime() - startTime.longValue();
			// Converts nanoseconds to milliseconds: 2,500,000 ns elapsed gives 2.5 ms.
			double ms = (double) elapsed * 1.0000000000000001E-006D;
			Logger.log("Woo3d", (new StringBuilder("######### ")).append(message).append(": ").append(ms).append(" ms").toString());
			// Removing the entry pairs each start with one stop; a second stop for the same
			// message finds nothing.
			timers.remove(message);
		}
	}

	/**
	 * 检查是否为真
	 * 
	 * @param flag
	 */
	public static final void checkTrue(boolean flag)
	{
		if (GameConfig.debugEnabled)
		{
			Assert.assertTrue(flag);
		}
	}

	/**
	 * 开始计时
	 * 
	 * @param message
	 */
	public static final void startTimer(String message)
	{
		if (GameConfig.debugEnabled)
		{
			long startTime = System.nanoTime();
			// Starting again under the same message overwrites the earlier start time.
			timers.put(message, Long.valueOf(startTime));
		}
	}
}
