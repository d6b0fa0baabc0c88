/*
 * Body of a debug window's background thread: it refreshes and sleeps until running goes false,
 * then posts removal of the overlay and wakes any thread waiting on MemProfilingWindow.class.
 */
package com.belletra.jsbc.debug;

import com.belletra.f3d.debug.Logger;

final class WindowLoopTask implements Runnable {

	final DebugWindow window;

	WindowLoopTask(DebugWindow window) {
		this.window = window;
	}

	public final void run() {
		while (((DebugWindow) this.window).running) {
			this.window.refresh();
			long interval = this.window.getInterval();
			try {
				Thread.sleep(interval);
				continue;
			} catch (InterruptedException e) {
				continue;
			}
		}
		this.window.handler.post(new RemoveViewTask(this.window));
		Logger.log("Woo3d", "debug window thread stop!");
		synchronized (MemProfilingWindow.class) {
			MemProfilingWindow.class.notifyAll();
			return;
		}
	}
}
