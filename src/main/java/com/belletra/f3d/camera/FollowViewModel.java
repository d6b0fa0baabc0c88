/*
 * Places the camera behind and above a followed model each frame and smooths its heading, height
 * and orientation against the previous frame. attach must run before update, since it stores the
 * model, its Object3D and the matrix that update blends from. Touch input is swallowed: onTouch
 * returns true without recording deltas.
 */
package com.belletra.f3d.camera;

import com.a.a.a.y;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.util.TouchData;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import raft.jpct.bones.Quaternion;

public final class FollowViewModel extends ViewModel
{
	private Object3D object3d;
	private ModelComponent targetEntity;
	private float heightOffset;
	private float distanceOffset;
	private float rotationOffset;
	private float angle;
	private Matrix lastMatrix;
	private SimpleVector tmpVector;
	private SimpleVector tmpOffset;
	private Quaternion prevRotation;
	private Quaternion currRotation;
	private float smoothedY;

	public FollowViewModel(CameraController controller)
	{
		super(controller);
		tmpVector = new SimpleVector();
		tmpOffset = new SimpleVector();
		prevRotation = new Quaternion();
		currRotation = new Quaternion();
		Debug2.checkNotNull(camera);
	}

	@Override
	final void update(long time)
	{
		SimpleVector vector = object3d.getTransformedCenter(tmpVector);

		tmpOffset.set(
				0.0F,
				0.0F,
				1.0F);
		if (angle == 0.0F)
		{
			// The heading is seeded from targetEntity.position.y the first time, then each frame
			// passed with that value and a factor that y.c computes from time/250 into a.a.
			angle = targetEntity.position.y;
		}
		
		float tmp2 = y.c(time / 250F); 
		angle = 
				com.a.a.a.a_2.a.a(
						angle,
						targetEntity.position.y,
						tmp2);
		tmpOffset.rotateY(-angle);
		// The unit Z offset is scaled to minus half the model depth plus distanceOffset; depth 4
		// and distanceOffset 6 give length 4.
		tmpOffset.scalarMul(-targetEntity.depth / 2.0F
				+ distanceOffset);
		vector.add(tmpOffset);
		vector.y += targetEntity.height / 2.0F
				+ heightOffset;
		// A value of 0 marks no height yet, so the first frame seeds it from the computed height.
		if (smoothedY == 0.0F)
		{
			smoothedY = vector.y;
		}
		float c2 = y.c(time / 50F);
		vector.y = com.a.a.a.a_2.a.a(
				smoothedY, vector.y, c2);
		smoothedY = vector.y;
		camera.setPosition(vector);
		SimpleVector simplevector2 = object3d
				.getTransformedCenter();
		SimpleVector simplevector3 = object3d
				.getZAxis(tmpVector);
		simplevector3.scalarMul(rotationOffset);
		// The look-at point is shifted along the model's Z axis by rotationOffset.
		simplevector2.add(simplevector3);
		camera.lookAt(simplevector2);

		camera.rotateCameraZ(3.1415927F);
		// The orientation kept from last frame and the new camera orientation are slerped with a
		// factor from y.c, written back to the camera and stored for the next frame.
		prevRotation.a(lastMatrix);
		currRotation.a(camera.getBack());
		float c1 = y.c(time / 250F);
		prevRotation.slerp(prevRotation, currRotation,
				c1);
		prevRotation.b(camera.getBack());
		lastMatrix.setTo(camera.getBack());
	}

	public final void attach(ModelComponent modelComponent,float angle, float heightOffset, float distanceOffset, float rotationOffset)
	{
		this.targetEntity = modelComponent;
		this.object3d = modelComponent.getModel();
		this.heightOffset = heightOffset;
		this.distanceOffset = distanceOffset;
		this.rotationOffset = rotationOffset;
		lastMatrix = new Matrix();
		lastMatrix.setTo(camera.getBack());
		camera.setFOVtoDefault();
		// The angle parameter is in degrees and sets FOV to its tangent, so 45 gives 1.0; it is
		// not the heading field.
		camera.setFOV((float) Math.tan(Math.toRadians(angle)));
	}

	@Override
	final boolean onTouch(TouchData touchData)
	{
		return true;
	}
}
