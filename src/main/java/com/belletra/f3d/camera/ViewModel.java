/*
 * Base for the camera view models: onTouch turns touch states into a touching flag and the latest
 * drag deltas, and each subclass's update consumes touchDeltaX and then calls resetTouchDelta. The
 * controller passed in supplies the camera, and maxLimit and minLimit bound each subclass's
 * accumulated value unless set to noLimit.
 */
package com.belletra.f3d.camera;

import com.belletra.f3d.util.TouchData;
import com.belletra.f3d.util.TouchData.TouchState;
import com.threed.jpct.Camera;
import com.threed.jpct.Matrix;

import com.belletra.f3d.debug.Logger;

public abstract class ViewModel {
	/**
	 * Maps each TouchState ordinal to the case number in onTouch; built on first use and cached.
	 */
	private static int[] touchStateMap;
	private CameraController controller;
	protected Camera camera;
	protected Matrix cameraMatrix;
	protected boolean touching;
	protected float touchDeltaX;
	protected float touchDeltaY;
	protected float scale;
	/**
	 * Sentinel that turns off a bound; any other value, including 0, clamps.
	 */
	public static float noLimit= -1.0F;
	/**
	 * Both limits start at 0, so until they are assigned the subclasses clamp their accumulated
	 * value to 0.
	 */
	protected float maxLimit;
	protected float minLimit;

	public ViewModel(CameraController controller3d) {
		scale = 1.0F;
		controller = controller3d;
		camera = controller3d.getCamera();
		cameraMatrix = camera.getBack();
	}

	private static int[] getTouchStateMap() {
		int[] touchState;
		touchState = touchStateMap;
		if (touchState == null) {
			touchState = new int[TouchState.values().length];
			try {
				touchState[TouchState.DOWN.ordinal()] = 2;
			} catch (NoSuchFieldError nosuchfielderror) {
			}
			try {
				touchState[TouchState.MOVE.ordinal()] = 4;
			} catch (NoSuchFieldError nosuchfielderror1) {
			}
			try {
				touchState[TouchState.MULIT_TOUCH.ordinal()] = 5;
			} catch (NoSuchFieldError nosuchfielderror2) {
			}
			try {
				touchState[TouchState.NONE.ordinal()] = 1;
			} catch (NoSuchFieldError nosuchfielderror3) {
			}
			try {
				touchState[TouchState.UP.ordinal()] = 3;
			} catch (NoSuchFieldError nosuchfielderror4) {
			}
			touchStateMap = touchState;
		}
		return touchState;
	}

	protected final CameraController getController() {
		return controller;
	}

	abstract void update(long time);

	boolean onTouch(TouchData touchData) {
		// NONE maps to 1, which has no case, so it changes nothing.
		switch (getTouchStateMap()[touchData.getState().ordinal()]) {
		case 2:
			Logger.debug("Woo3d", "ViewModel: onTouch down");
			touching = true;
			break;

		case 3:
			Logger.debug("Woo3d", "ViewModel: onTouch up");
			touching = false;
			break;

		case 4:
			// Moves count only after a DOWN; after a multi-touch, drags are ignored until the next
			// DOWN.
			if(touching)
			{
				// Deltas are overwritten, not summed, so only the latest move before update is
				// used.
				touchDeltaX = touchData.getDeltaX();
				touchDeltaY = touchData.getDeltaY();
			}
			break;

		case 5:
			Logger.debug("Woo3d", "ViewModel: mulit touch");
			touching = false;
			break;

		}
		// Every event is reported as handled.
		return true;
	}

	protected final void resetTouchDelta() {
		touchDeltaX = 0.0F;
		touchDeltaY = 0.0F;
	}
}
