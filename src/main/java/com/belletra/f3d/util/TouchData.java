/*
 * Turns raw Android motion events into a simple touch state with down, up, current and previous
 * points in screen coordinates. handleEvent updates the state, and the query methods read it.
 * Deltas come from the last two move positions. reset returns everything to NONE and re-arms the
 * "no move yet" marker, so it belongs between gestures.
 */
package com.belletra.f3d.util;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.platform.PlatformAdapter;

public final class TouchData
{
	private TouchState state;
	private PointF downPoint;
	private PointF currentPoint;
	private PointF previousPoint;
	private PointF upPoint;

	public TouchData()
	{
		this.state = TouchState.NONE;
		this.downPoint = new PointF();
		this.currentPoint = new PointF();
		this.previousPoint = new PointF(-1, -1);
		this.upPoint = new PointF();
	}

	public final TouchState getState()
	{
		return state;
	}

	public final void handleEvent(MotionEvent event)
	{
		// Raw coordinates are screen-relative, not relative to any view.
		float x = event.getRawX();
		float y = event.getRawY();

		// Cancel, pointer-up and other actions leave the state and points unchanged.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = x;
			downPoint.y = y;

			state = TouchState.DOWN;
			Logger.log("Woo3d", "TouchData: touch down, " + downPoint.x + ", " + downPoint.y);
			break;

		case MotionEvent.ACTION_UP:
			state = TouchState.UP;
			upPoint.x = x;
			upPoint.y = y;

			Logger.log("Woo3d", "TouchData: touch up, " + upPoint.x + ", " + upPoint.y);
			break;

		case MotionEvent.ACTION_MOVE:
			state = TouchState.MOVE;
			// -1 marks that no move has been seen since the last reset
			if (previousPoint.x == -1) {
				previousPoint.x = x;
				previousPoint.y = y;
			} else {
				previousPoint.x = currentPoint.x;
				previousPoint.y = currentPoint.y;
			}

			currentPoint.x = x;
			currentPoint.y = y;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			Logger.log("Woo3d", "TouchData: muilt touch");
			state = TouchState.MULIT_TOUCH;
			break;

		default:
			break;
		}
	}

	public final void reset()
	{
		previousPoint.x = -1;
		previousPoint.y = -1;
		currentPoint.x = 0;
		currentPoint.y = 0;
		downPoint.x = 0;
		downPoint.y = 0;
		state = TouchState.NONE;
		upPoint.x = 0;
		upPoint.y = 0;
	}

	/**
	 * Meaningful only after at least one move. Before that, previous is -1 and current is 0, so
	 * this returns 1.
	 */
	public final float getDeltaX()
	{
		return this.currentPoint.x - this.previousPoint.x;
	}

	public final float getDeltaY()
	{
		return this.currentPoint.y - this.previousPoint.y;
	}

	public final boolean isDragging()
	{
		// Counts as dragging only while moving and once the finger is more than 6 density units
		// from the down point. At density 2 that is 12 px, so a 10 px wobble is still not a drag.
		if (TouchState.MOVE != this.state) {
			return false;
		}

		double dis = Math.sqrt(
				(this.downPoint.x - this.currentPoint.x) * (this.downPoint.x - this.currentPoint.x) +
				(this.downPoint.y - this.currentPoint.y) * (this.downPoint.y - this.currentPoint.y));
		float minDis = 6 * PlatformAdapter.getInstance().getDensity();
		return (float)dis > minDis;
	}

	public final boolean isDown()
	{
		return TouchState.DOWN == state;
	}

	public final boolean isMultiTouch()
	{
		return TouchState.MULIT_TOUCH == state;
	}

	public final boolean isUp()
	{
		return TouchState.UP == state;
	}

	public enum TouchState
	{
		NONE, DOWN, UP, MOVE, MULIT_TOUCH
	}
}
