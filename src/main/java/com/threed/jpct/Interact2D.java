/*
 * Maps a screen pixel to a vector by offsetting it from the frame buffer's centre and dividing by
 * scale factors. reproject2D3DWS then multiplies the result by the inverse of the camera's
 * backMatrix.
 */
package com.threed.jpct;

public final class Interact2D {
	/**
	 * Shared scratch matrix, reset to identity before each use and passed to invert.
	 */
	private static Matrix a = new Matrix();

	/**
	 * A null "in" gets a new vector. Otherwise "in" is overwritten and returned.
	 */
	static SimpleVector a(float scaleXY, float scaleY, FrameBuffer buffer, int x, int y, SimpleVector in) {
		if (in == null) {
			in = new SimpleVector();
		}

		// Gives the pixel's offset from the buffer centre divided by the scale. For example,
		// x=500, middleX=400 and scaleXY=2 give 50.
		in.x = ((x - buffer.middleX) * 1f) / scaleXY;
		in.y = ((y - buffer.middleY) * 1f) / scaleY;
		in.z = 1f;
		return in;
	}

	public static SimpleVector reproject2D3DWS(Camera camera, FrameBuffer frameBuffer, int x, int y) {
		SimpleVector v = Interact2D.reproject2D3D(camera, frameBuffer, x, y, 1f, SimpleVector.create());

		// Reset first, so nothing left from an earlier call reaches the inverse.
		Interact2D.a.setIdentity();
		v.matMul(camera.backMatrix.invert(a));
		return v;
	}

	/**
	 * length scales x and y as well as z. For example, x=420, centre 400, length 10 and scaleX 100
	 * give x=2.
	 */
	public static SimpleVector reproject2D3D(Camera camera, FrameBuffer frameBuffer, int x, int y, float length, SimpleVector in) {
		camera.a(frameBuffer.width, frameBuffer.height);

		// The viewport offset is a fraction of the full width: middleX 400 with an offset of 0.1
		// moves the centre to 480.
		float middleX = frameBuffer.middleX + ((frameBuffer.middleX * 2) * Config.viewportOffsetX);
		float middleY = frameBuffer.middleY + ((frameBuffer.middleY * 2) * Config.viewportOffsetY);

		in.set(((x - middleX) * length) / camera.scaleX, ((y - middleY) * length) / camera.scaleY, length);
		return in;
	}
}
