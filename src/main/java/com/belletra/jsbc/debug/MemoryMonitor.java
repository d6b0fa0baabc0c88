/*
 * Caches the app's memory class once and records the system's available memory each time sample()
 * is called.
 */
package com.belletra.jsbc.debug;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryMonitor {

	private ActivityManager activityManager;
	public float memoryClassMb;
	public float availableMb;
	public MemoryMonitor(Context context) {
		this.activityManager = (ActivityManager) context
				.getSystemService(
				Context.ACTIVITY_SERVICE);
	}

	public final void sample() {

		if (this.memoryClassMb == 0.0F) {
			this.memoryClassMb = activityManager.getMemoryClass();
		}
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		// Shifting by 20 turns bytes into whole MB and drops the remainder before the float store,
		// e.g. 1610612736 >> 20 = 1536.
		this.availableMb = info.availMem >> 20;
	}
}
