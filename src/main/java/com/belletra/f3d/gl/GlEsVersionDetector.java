/*
 * Reads the GL ES version the device reports through ActivityManager.
 */
package com.belletra.f3d.gl;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 设备支持的OpenGL ES版本
 */
public final class GlEsVersionDetector
{
	/**
	 * @return 主版本号，如2表示ES 2.x
	 */
	public static int getGlEsMajorVersion(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// reqGlEsVersion keeps the major version in its high 16 bits, so 0x00020000 >> 16 gives 2.
		return am.getDeviceConfigurationInfo().reqGlEsVersion >> 16;
	}
}
