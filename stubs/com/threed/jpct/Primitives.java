// Stand-in for jPCT-AE's primitive shapes (draws nothing): every shape is a box here.
package com.threed.jpct;

public final class Primitives {
	private Primitives() {
	}

	/** A shape of the given size: a box from -size to size on each axis. */
	public static Object3D getSphere(float size) {
		Mesh m = new Mesh();
		m.box(-size, -size, -size, size, size, size);
		return new Object3D(m);
	}

	/** A shape of size 1. */
	public static Object3D a() {
		return getSphere(1f);
	}
}
