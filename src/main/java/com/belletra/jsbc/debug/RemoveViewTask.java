/*
 * Posted to the window's handler when the loop ends, it removes the overlay view from the
 * WindowManager on that handler's thread.
 */
package com.belletra.jsbc.debug;

import android.content.Context;
import android.view.WindowManager;

final class RemoveViewTask implements Runnable {

	final DebugWindow window;

	RemoveViewTask(DebugWindow window) {
		this.window = window;
	}

	public final void run() {
		((WindowManager) this.window.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).removeView(this.window.view);
	}
}
