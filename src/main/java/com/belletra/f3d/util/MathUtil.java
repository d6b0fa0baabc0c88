/*
 * Float geometry helpers; distance gives the straight-line length, for example 5 from (0,0) to
 * (3,4).
 */
package com.belletra.f3d.util;

public final class MathUtil
{
	/**
	 * 两点间的距离
	 */
	public static float distance(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
