// Stand-in for jPCT-AE's Camera (draws nothing): keeps position, orientation and field of view.
// Members named as the project calls them.
package com.threed.jpct;

public class Camera {
	private static final float DEFAULT_FOV = 1.25f;
	/** Move modes of moveCamera: 1 in, 2 out, 3 down, 4 up, 5 left, 6 right. */
	private static final int[] MOVE_AXIS = { 0, 2, 2, 1, 1, 0, 0 };
	private static final float[] MOVE_SIGN = { 0, 1, -1, -1, 1, -1, 1 };

	/** World to camera rotation: its columns are the camera's X, Y and Z (view) axes. */
	Matrix backMatrix = new Matrix();
	/** Pixels per unit at distance 1, from the field of view and the buffer width (a(int, int)). */
	float scaleX, scaleY;
	private final SimpleVector position = new SimpleVector();
	/** Field of view: tangent of half the horizontal viewing angle. */
	private float fov = DEFAULT_FOV;

	private SimpleVector axis(int i) {
		return new SimpleVector(backMatrix.m[i], backMatrix.m[4 + i], backMatrix.m[8 + i]);
	}

	public final SimpleVector getPosition() {
		return new SimpleVector(position);
	}

	public final void setPosition(SimpleVector position) {
		this.position.set(position);
	}

	/** Turns the camera to look at target, its Y axis kept as near to world up as it allows. */
	public final void lookAt(SimpleVector target) {
		SimpleVector dir = target.calcSub(position).normalize();
		SimpleVector up = Math.abs(dir.y) > 0.999f ? new SimpleVector(0, 0, 1) : new SimpleVector(0, 1, 0);
		if (dir.length() == 0) {
			return;
		}
		Matrix axes = new Matrix();
		axes.setAxes(up.calcCross(dir).normalize(), dir);
		axes.invert(backMatrix);
	}

	/** The view direction. */
	public final SimpleVector getDirection() {
		return axis(2);
	}

	/** Moves along one of the camera's axes (mode 1 in, 2 out, 3 down, 4 up, 5 left, 6 right). */
	public final void moveCamera(int mode, float distance) {
		SimpleVector a = axis(MOVE_AXIS[mode]);
		a.scalarMul(MOVE_SIGN[mode] * distance);
		position.add(a);
	}

	public final void rotateCameraX(float angle) {
		backMatrix.mul(Matrix.rotation(0, angle));
	}

	public final void rotateCameraY(float angle) {
		backMatrix.mul(Matrix.rotation(1, angle));
	}

	public final void rotateCameraZ(float angle) {
		backMatrix.mul(Matrix.rotation(2, angle));
	}

	/** The rotation matrix itself. */
	public final Matrix getBack() {
		return backMatrix;
	}

	/** Takes over the rotation m. */
	public final void setBack(Matrix m) {
		backMatrix.setTo(m);
	}

	public final void setFOV(float fov) {
		this.fov = fov;
	}

	/** Back to the default field of view. */
	public final void setFOVtoDefault() {
		fov = DEFAULT_FOV;
	}

	public final void increaseFOV(float delta) {
		fov += delta;
	}

	public final void decreaseFOV(float delta) {
		fov -= delta;
	}

	public final float getFOV() {
		return fov;
	}

	/** Works out the projection scale for a buffer of that size. */
	final void a(int width, int height) {
		scaleX = width / 2f / fov;
		scaleY = scaleX;
	}
}
