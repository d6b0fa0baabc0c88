/*
 * Keeps a jPCT camera aimed from a fixed position at a fixed target, applies pinch zoom and hands
 * single-finger input to one of four view models chosen by setViewMode. Touch input flows in
 * through onTouch, which stores the pinch change and lets the active model record drag deltas.
 * update, called with the frame time, then applies the zoom and the active model's update.
 * disableInput makes both do nothing, and reset returns the camera to its initial placement and
 * the NONE mode.
 */
package com.belletra.f3d.camera;

import android.util.Log;
import android.view.MotionEvent;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.platform.PlatformAdapter;
import com.belletra.f3d.util.MathUtil;
import com.belletra.f3d.util.TouchData;
import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

import junit.framework.Assert;

public final class CameraController
{
	/**
	 * Maps each ViewModeType ordinal to the case number used in setViewMode; built once on first
	 * use and cached.
	 */
	private static int[] viewModeMap;
	private ViewModel currentViewModel;
	private ViewModeType viewMode;
	public MoveViewModel moveModel;
	public RotateViewModel rotateModel;
	public RotateObjectViewModel rotateObjectModel;
	public FollowViewModel followModel;
	private float zoomScale = 1.0F;
	private float zoomDistance = 0.0F;
	private float lastPinchDistance = 0.0F;
	private float zoomDelta;
	private float maxZoom;
	private float minZoom;
	private boolean zoomEnabled;
	private boolean inputEnabled;
	private Camera camera;
	private final SimpleVector position;
	private final SimpleVector target;

	public CameraController(Camera camera, SimpleVector position,
			SimpleVector target)
	{
		inputEnabled = true;
		Assert.assertNotNull(camera);
		Assert.assertNotNull(position);
		Assert.assertNotNull(target);
		this.camera = camera;
		this.position = position;
		this.target = target;
		this.camera.setFOV(1.025F);
		// The camera is placed and aimed before the view models are built, since each model reads
		// the camera's matrix in its constructor.
		applyPosition();
		moveModel = new MoveViewModel(this);
		rotateModel = new RotateViewModel(this);
		rotateObjectModel = new RotateObjectViewModel(this);
		followModel = new FollowViewModel(this);
	}

	private static float getPinchDistance(MotionEvent event)
	{
		return MathUtil.distance(event.getX(0), event.getY(0), event.getX(1), event
				.getY(1));
	}

	private void applyPosition()
	{
		camera.setPosition(position);
		camera.lookAt(target);
		camera.getDirection();
	}

	private static int[] viewModeOrdinalMap()
	{
		int[] viewModeMap;
		viewModeMap = CameraController.viewModeMap;
		if (viewModeMap == null)
		{
			viewModeMap = new int[ViewModeType.values().length];
			try
			{
				viewModeMap[ViewModeType.FOLLOW.ordinal()] = 5;
			}
			catch (NoSuchFieldError nosuchfielderror)
			{
			}
			try
			{
				viewModeMap[ViewModeType.MOVE.ordinal()] = 2;
			}
			catch (NoSuchFieldError nosuchfielderror1)
			{
			}
			try
			{
				viewModeMap[ViewModeType.NONE.ordinal()] = 1;
			}
			catch (NoSuchFieldError nosuchfielderror2)
			{
			}
			try
			{
				viewModeMap[ViewModeType.ROTATE.ordinal()] = 3;
			}
			catch (NoSuchFieldError nosuchfielderror3)
			{
			}
			try
			{
				viewModeMap[ViewModeType.ROTATE_OBJ.ordinal()] = 4;
			}
			catch (NoSuchFieldError nosuchfielderror4)
			{
			}
			CameraController.viewModeMap = viewModeMap;
		}
		return viewModeMap;
	}

	public final void reset()
	{
		Logger.debug("Woo3d", "clear camera controller");
		applyPosition();
		moveModel.clear();
		rotateModel.clear();
		rotateObjectModel.clear();
		zoomDistance = 0.0F;
		zoomDelta = 0.0F;
		lastPinchDistance = 0.0F;
		zoomEnabled = false;
		zoomScale = 1.0F;
		maxZoom = 0.0F;
		minZoom = 0.0F;
		currentViewModel = null;
		viewMode = ViewModeType.NONE;
	}

	public final void update(long time)
	{
		if (inputEnabled)
		{
			if (zoomEnabled)
			{
				// Both limits at 0, the state reset leaves, turn zoom off even when zoomEnabled is
				// true.
				if (maxZoom == 0.0F && minZoom == 0.0F)
				{
					Logger.debug("Woo3d", "zoom limit == 0, return");
				}
				else
				{
					// The raw pixel change is scaled by zoomScale and divided by screen density;
					// e.g. 30 px at density 2 and scale 1 gives 15.
					zoomDelta *= zoomScale
							/ PlatformAdapter
									.getInstance().getDensity();
					if (zoomDelta != 0.0F)
					{
						// The old total is moved with code 2 and the new clamped total with code
						// 1, so zoomDistance is a running total kept within -minZoom..maxZoom; 9
						// plus 3 with maxZoom 10 becomes 10.
						camera.moveCamera(2, zoomDistance);
						zoomDistance += zoomDelta;
						if (zoomDistance > maxZoom)
							zoomDistance = maxZoom;
						else if (zoomDistance < -minZoom)
							zoomDistance = -minZoom;
						camera.moveCamera(1, zoomDistance);
						// Clearing the delta keeps one pinch step from being applied again on
						// later frames.
						zoomDelta = 0.0F;
					}
				}
			}
			if (currentViewModel != null)
				currentViewModel.update(time);
		}
	}

	public final void setViewMode(ViewModeType viewModeType)
	{
		viewMode = viewModeType;
		ViewModel viewModel;
		// Any mode not mapped to 1 through 5 throws.
		switch (viewModeOrdinalMap()[viewModeType.ordinal()])
		{
			case 1: // '\001'
				viewModel = null;
				break;

			case 3: // '\003'
				viewModel = rotateModel;
				break;

			case 2: // '\002'
				viewModel = moveModel;
				break;

			case 4: // '\004'
				viewModel = rotateObjectModel;
				break;

			case 5: // '\005'
				viewModel = followModel;
				break;
			default:
				throw new RuntimeException("不支持的观察模式：  "
						+ viewModeType);
		}
		currentViewModel = viewModel;
	}

	public final boolean onTouch(MotionEvent event, TouchData touchData)
	{
		boolean touchHandled;
		if (inputEnabled)
		{
			if (touchData.isMultiTouch())
			{
				Logger.debug("Woo3d", "setup zoom");
				// On the event that starts a multi-touch this baseline is set first, so the delta
				// computed just below is 0 for that event.
				lastPinchDistance = getPinchDistance(event);
				Log.d("gx",
						(new StringBuilder())
								.append("old_d is ")
								.append(lastPinchDistance)
								.toString());
			}
			if (zoomEnabled && event.getPointerCount() > 1)
			{
				float distance = getPinchDistance(event);
				Log.d("gx",
						(new StringBuilder())
								.append("new_d is ")
								.append(distance)
								.toString());
				// E.g. fingers moving from 200 px apart to 230 px give a delta of 30.
				zoomDelta = distance - lastPinchDistance;
				lastPinchDistance = distance;
			}
			touchHandled = false;
			// Returns false with input disabled or in NONE mode; otherwise the active model's
			// answer.
			if (currentViewModel != null)
				touchHandled = currentViewModel.onTouch(touchData);
		}
		else
		{
			touchHandled = false;
		}
		return touchHandled;
	}

	public final void disableInput()
	{
		inputEnabled = false;
	}

	public final void enableInput()
	{
		inputEnabled = true;
	}

	public final Camera getCamera()
	{
		return camera;
	}

	public final SimpleVector getTarget()
	{
		return SimpleVector.create(target);
	}

	public final boolean isInputEnabled()
	{
		return inputEnabled;
	}

	/**
	 * 观察模式
	 */
	public enum ViewModeType
	{
		NONE, MOVE, ROTATE, ROTATE_OBJ, FOLLOW
	}
}
