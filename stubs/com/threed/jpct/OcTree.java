// Stand-in for jPCT-AE's OcTree (draws nothing): the collision check here tests bounding boxes, so
// the tree only records its object and how it is to be used.
package com.threed.jpct;

public class OcTree {
	private final Object3D object;
	private boolean forCollision, forRendering = true;

	public OcTree(Object3D object) {
		this.object = object;
	}

	/** Not used for drawing. */
	public final void c() {
		forRendering = false;
	}

	/** Used for collision checks. */
	public final void d() {
		forCollision = true;
	}
}
