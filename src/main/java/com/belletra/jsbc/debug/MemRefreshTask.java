/*
 * Fills the memory overlay's text views from the window's labels, its MemoryMonitor fields and
 * live heap figures read at run time, each formatted to two decimals and suffixed with M.
 */
package com.belletra.jsbc.debug;

import android.os.Debug;
import android.widget.TextView;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.debug.Debug2;

final class MemRefreshTask implements Runnable {

	final MemProfilingWindow window;

	MemRefreshTask(MemProfilingWindow window) {
		this.window = window;
	}

	public final void run() {
		// The layout must hold every id looked up below; only this first lookup is checked.
		TextView textView = (TextView) this.window.view.findViewById(R.id.mem_1);
		Debug2.checkNotNull(textView);
		textView.setText(this.window.systemFreeLabel
				+ this.window.format.format(this.window.monitor.availableMb)
				+ "M");

		textView = (TextView) this.window.view.findViewById(R.id.mem_2);
		textView.setText(this.window.appLimitLabel
				+ this.window.monitor.memoryClassMb + "M");

		textView = (TextView) this.window.view.findViewById(R.id.mem_4);
		// Dividing bytes by 1048576 (2^20) gives MB, e.g. 50331648 bytes shows as 48.00.
		float heapTotalMb = Runtime.getRuntime().totalMemory() / 1048576.0f;
		textView.setText(this.window.allocLabel
				+ this.window.format.format(heapTotalMb) + "M");

		textView = (TextView) this.window.view.findViewById(R.id.mem_5);
		float heapFreeMb = Runtime.getRuntime().freeMemory() / 1048576.0f;
		// Used Java heap is allocated minus free, e.g. 48 - 12.5 = 35.50.
		textView.setText(this.window.usedLabel
				+ this.window.format.format(heapTotalMb - heapFreeMb) + "M");

		textView = (TextView) this.window.view.findViewById(R.id.mem_6);
		textView.setText(this.window.freeLabel
				+ this.window.format.format(heapFreeMb) + "M");

		textView = (TextView) this.window.view.findViewById(R.id.mem_7);
		float nativeHeapSize = Debug.getNativeHeapSize() / 1048576.0f;
		textView.setText(this.window.nativeMaxLabel
				+ this.window.format.format(nativeHeapSize) + "M");

		textView = (TextView) this.window.view.findViewById(R.id.mem_8);
		float nativeAllocatedMb = Debug.getNativeHeapAllocatedSize() / 1048576.0f;
		textView.setText(this.window.nativeAllocLabel
				+ this.window.format.format(nativeAllocatedMb) + "M");

		textView = (TextView) this.window.view.findViewById(R.id.mem_9);
		float nativeFreeMemory = Debug.getNativeHeapFreeSize() / 1048576.0f;
		textView.setText(this.window.nativeFreeLabel
				+ this.window.format.format(nativeFreeMemory) + "M");

		textView = (TextView) this.window.view.findViewById(R.id.mem_3);
		// The app total adds used Java heap and allocated native heap, e.g. 35.5 + 20.25 = 55.75M.
		float total = (heapTotalMb - heapFreeMb + 0 + nativeAllocatedMb);
		textView.setText(this.window.appTotalLabel
				+ this.window.format.format(total) + "M");
	}
}
