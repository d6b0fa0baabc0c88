// Stand-in for jPCT-AE's FrameBuffer (draws nothing): keeps its size.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
	int width, height;
	float middleX, middleY;

	public FrameBuffer(int width, int height) {
		resize(width, height);
	}

	public FrameBuffer(GL10 gl, int width, int height) {
		// The GL context is ignored in this stub, unlike jPCT-AE, whose buffer draws through that
		// OpenGL ES context.
		this(width, height);
	}

	/** Resizes. */
	public final void resize(int width, int height) {
		this.width = width;
		this.height = height;
		middleX = width / 2f;
		middleY = height / 2f;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	// Drawing calls: clear (clearZBufferOnly, clear), show the frame (display), copy a texture onto
	// the buffer, free the buffer (dispose). Nothing is drawn or held.
	public final void clearZBufferOnly() {
	}

	public final void clear() {
	}

	public final void display() {
	}

	public final void a(Texture texture, int width, int height) {
	}

	public final void dispose() {
	}
}
