/*
 * Orbits the camera about the Y axis by horizontal drag and keeps it aimed at the controller's
 * target, with the total turn clamped to the inherited limits.
 */
package com.belletra.f3d.camera;

import com.belletra.f3d.platform.PlatformAdapter;
import com.threed.jpct.SimpleVector;

public final class RotateViewModel extends ViewModel
{
	private float angle;

	public RotateViewModel(CameraController controller)
	{
		super(controller);
	}

	private void rotateBy(float angle, SimpleVector simplevector)
	{
		if (angle != 0.0F)
		{
			SimpleVector simplevector1 = camera
					.getPosition();
			// rotateY turns the position vector about the Y axis through the world origin, not
			// about the target.
			simplevector1.rotateY(angle);
			camera.setPosition(simplevector1);

			SimpleVector simplevector2 = simplevector;
			camera.lookAt(simplevector2);

			camera.getDirection();
		}
	}

	@Override
	final void update(long time)
	{
		if (touchDeltaX != 0.0F)
		{
			SimpleVector target = getController().getTarget();
			// Rotating back by the old angle and forward by the clamped new one leaves the camera
			// turned by exactly angle from where it started.
			rotateBy(-angle, target);
			angle += touchDeltaX * scale * 0.01F
					/ PlatformAdapter.getInstance()
							.getDensity();
			if (maxLimit != noLimit && angle > maxLimit)
			{
				angle = maxLimit;
			}

			if (minLimit != noLimit && angle < -minLimit)
			{
				angle = -minLimit;
			}
			rotateBy(angle, target);
			resetTouchDelta();
		}
	}

	/**
	 * The camera is left where it is; only the stored angle and drag state are cleared.
	 */
	public final void clear()
	{
		resetTouchDelta();
		angle = 0.0F;
		touching = false;
	}
}
