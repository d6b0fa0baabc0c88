/*
 * Turns a target object about its Y axis by horizontal drag, keeping its total turn in angle and
 * within the inherited limits.
 */
package com.belletra.f3d.camera;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.platform.PlatformAdapter;
import com.threed.jpct.Object3D;

public final class RotateObjectViewModel extends ViewModel
{
	private Object3D target;
	private float angle;

	public RotateObjectViewModel(CameraController controller)
	{
		super(controller);
	}

	@Override
	final void update(long time)
	{
		if (touchDeltaX != 0.0F && target != null)
		{
			// Undoing the old angle then applying the clamped new one keeps the object's turn
			// equal to angle; 100 px at scale 1 and density 1 adds 1.0.
			target.rotateY(-angle);
			angle += touchDeltaX * scale * 0.01F
					/ PlatformAdapter.getInstance()
							.getDensity();
			Logger.debug(
					"Woo3d",
					(new StringBuilder())
							.append("rotate obj: update camera 2:")
							.append(angle)
							.toString());

			if (maxLimit != noLimit && angle > maxLimit)
			{
				angle = maxLimit;
			}
			if (minLimit != noLimit && angle < -minLimit)
			{
				angle = -minLimit;
			}
			Logger.debug(
					"Woo3d",
					(new StringBuilder())
							.append("rotate obj: update camera 3: ")
							.append(angle)
							.toString());

			target.rotateY(angle);
			resetTouchDelta();
		}
	}

	public final void clear()
	{
		// clearRotation resets the object's whole rotation, not only the part added here; angle is
		// reset only when a target existed.
		if (target != null)
		{
			target.clearRotation();
			target = null;
			angle = 0.0F;
		}
	}
}
