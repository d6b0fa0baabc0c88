/*
 * A static HashMap shared by every caller; clear empties it in place.
 */
package com.belletra.f3d.util;

import java.util.HashMap;

/**
 * 全局缓存，游戏销毁时清空
 */
public final class GlobalCache
{
	private static final HashMap cache = new HashMap(16);

	public static void clear()
	{
		cache.clear();
	}
}
