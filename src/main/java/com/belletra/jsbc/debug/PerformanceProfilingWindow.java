/*
 * Rendering debug overlay pinned to the bottom right. It reads from the static world and
 * controller, which must be set before the service starts and are cleared in onDestroy. Each pass
 * of the loop thread counts objects, visible objects, vertices and triangles, then posts a
 * PerfRefreshTask to show them.
 */
package com.belletra.jsbc.debug;

import android.view.Gravity;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.context.GameController;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.Enumeration;

public class PerformanceProfilingWindow extends DebugWindow {

	public static GameController controller;
	public static World world;
	String totalObjectsLabel;
	String visibleObjectsLabel;
	String verticesLabel;
	String trianglesLabel;
	String drawCallsLabel;
	int totalObjects;
	int visibleObjects;
	int vertices;
	int triangles;
	int drawCalls;

	protected final int getLayoutId() {
		return R.layout.debug_window_performance;
	}

	protected final void initWindow() {
		totalObjectsLabel = getResources().getString(R.string.total_object3ds);
		visibleObjectsLabel = getResources().getString(
				R.string.total_visible_object3ds);
		verticesLabel = getResources().getString(R.string.total_vertexs);
		trianglesLabel = getResources().getString(R.string.total_trigles);
		drawCallsLabel = getResources().getString(R.string.draw_calls);
	}

	/**
	 * Runs on the loop thread every 500 ms. Counters reset each pass; triangles and vertices are
	 * summed only for objects whose getVisibility() is true.
	 */
	protected final void refresh() {
		totalObjects = world.getSize();
		triangles = 0;
		vertices = 0;
		visibleObjects = 0;
		// Only visible objects add to the mesh counts: for example, two visible 12-triangle boxes
		// and one hidden box give triangles 24 and visibleObjects 2, while totalObjects is 3.
		Enumeration<Object3D> iterator = world.getObjects();
		while (iterator.hasMoreElements()) {
			Object3D object = iterator.nextElement();
			if (object.getVisibility()) {
				triangles += object.getMesh().getTriangleCount();
				vertices += object.getMesh().getUniqueVertexCount();
				++visibleObjects;
			}
		}

		handler.post(new PerfRefreshTask(this));
	}

	final long getInterval() {
		return 500L;
	}

	final int getGravity() {
		return Gravity.RIGHT | Gravity.BOTTOM;
	}

	@Override
	public void onDestroy() {
		// Nulling the statics lets the World and controller be released once the service is
		// destroyed.
		super.onDestroy();
		world = null;
		controller = null;
	}
}
