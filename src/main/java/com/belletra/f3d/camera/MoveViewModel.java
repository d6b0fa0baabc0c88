/*
 * Slides the camera sideways by horizontal drag, keeping the total offset in moveOffset within the
 * inherited limits.
 */
package com.belletra.f3d.camera;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.platform.PlatformAdapter;

public final class MoveViewModel extends ViewModel
{
	private float moveOffset;

	public MoveViewModel(CameraController controller)
	{
		super(controller);
	}

	@Override
	final void update(long time)
	{
		if (touchDeltaX != 0.0F)
		{
			// The previous total is moved with code 5 and the new one with code 6, so each update
			// replaces the offset rather than stacking it.
			camera.moveCamera(5, moveOffset);
			// Drag pixels times scale times 4, over density; 10 px at scale 1 and density 2 adds
			// 20.
			moveOffset += touchDeltaX * scale * 4F
					/ PlatformAdapter.getInstance()
							.getDensity();
			Logger.debug("Woo3d",
					(new StringBuilder())
							.append("ViewModelMove: move 1: ")
							.append(moveOffset)
							.toString());

			// noLimit disables a bound; minLimit is a magnitude, so the lower bound is -minLimit.
			if (minLimit != noLimit && moveOffset < -minLimit)
			{
				moveOffset = -minLimit;
			}
			else
			{
				if (maxLimit != noLimit && moveOffset > maxLimit)
				{
					moveOffset = maxLimit;
				}
			}
			Logger.debug("Woo3d",
					(new StringBuilder())
							.append("ViewModelMove: move 2: ")
							.append(moveOffset)
							.toString());

			camera.moveCamera(6, moveOffset);
			resetTouchDelta();
		}
	}

	public final void clear()
	{
		resetTouchDelta();
		moveOffset = 0.0F;
		touching = false;
	}
}
