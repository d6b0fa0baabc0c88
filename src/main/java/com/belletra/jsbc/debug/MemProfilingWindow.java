/*
 * Memory debug overlay pinned to the top left. initWindow() creates the MemoryMonitor and loads
 * the label strings; then, once a second, refresh() samples on the loop thread and posts a
 * MemRefreshTask that draws the values on the handler's thread.
 */
package com.belletra.jsbc.debug;

import android.view.Gravity;

import com.prirelio.wildCarMain.R;

public class MemProfilingWindow extends DebugWindow {

	MemoryMonitor monitor;
	String appLimitLabel;
	String usedLabel;
	String allocLabel;
	String freeLabel;
	String systemFreeLabel;
	String appTotalLabel;
	String nativeMaxLabel;
	String nativeAllocLabel;
	String nativeFreeLabel;

	protected final int getLayoutId() {
		return R.layout.debug_window_mem;
	}

	protected final void initWindow() {
		monitor = new MemoryMonitor(this.getApplicationContext());
		usedLabel = getResources().getString(R.string.mem_vm_used);
		allocLabel = getResources().getString(R.string.mem_vm_alloc);
		freeLabel = getResources().getString(R.string.mem_vm_free);
		systemFreeLabel = getResources().getString(R.string.mem_system_free);
		appLimitLabel = getResources().getString(R.string.mem_app_limit);
		nativeMaxLabel = getResources().getString(R.string.mem_native_max);
		nativeAllocLabel = getResources().getString(R.string.mem_native_alloc);
		nativeFreeLabel = getResources().getString(R.string.mem_native_free);
		appTotalLabel = getResources().getString(R.string.mem_app_total);
	}

	protected final void refresh() {
		// Sampling happens off the UI thread; only the view updates are posted, since views must
		// be touched on the thread that created them.
		monitor.sample();
		handler.post(new MemRefreshTask(this));
	}

	final long getInterval() {
		return 1000l;
	}

	final int getGravity() {
		return Gravity.TOP | Gravity.LEFT;
	}

}
