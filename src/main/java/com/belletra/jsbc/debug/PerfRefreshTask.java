package com.belletra.jsbc.debug;

import android.widget.TextView;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Debug2;

final class PerfRefreshTask implements Runnable {

	final PerformanceProfilingWindow window;
	final GameController controller;

	PerfRefreshTask(PerformanceProfilingWindow window) {
		this.window = window;
		// Taken when refresh() posts the task: onDestroy may null the static before it runs.
		this.controller = window.controller;
	}

	/**
	 * Posted to the main thread; shows the counters from the latest refresh() plus FPS from the
	 * controller the window had when the task was posted.
	 */
	public final void run() {
		TextView textView = (TextView) this.window.view
				.findViewById(R.id.performance_1);
		Debug2.checkNotNull(textView);
		textView.setText(window.totalObjectsLabel + window.totalObjects);

		textView = (TextView) this.window.view
				.findViewById(R.id.performance_2);
		Debug2.checkNotNull(textView);
		textView.setText(window.visibleObjectsLabel + window.visibleObjects);

		textView = (TextView) this.window.view
				.findViewById(R.id.performance_3);
		textView.setText(window.verticesLabel + window.vertices);

		textView = (TextView) this.window.view
				.findViewById(R.id.performance_4);
		textView.setText(window.trianglesLabel + window.triangles);

		textView = (TextView) this.window.view
				.findViewById(R.id.performance_5);
		textView.setText(window.drawCallsLabel + window.drawCalls);

		textView = (TextView) this.window.view
				.findViewById(R.id.performance_6);
		textView.setText("FPS: " + this.controller.getFps());
	}
}
