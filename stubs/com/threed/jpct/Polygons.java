// Stand-in for jPCT-AE's per-object polygon access (draws nothing); members named as the project
// calls them.
package com.threed.jpct;

public class Polygons {
	private final Object3D object;

	Polygons(Object3D object) {
		this.object = object;
	}

	/** World-space unit normal of triangle id (a zero vector for an id the mesh doesn't have). */
	public final SimpleVector getTransformedNormal(int id) {
		if (id < 0 || id >= object.mesh.getTriangleCount()) {
			return new SimpleVector();
		}
		return object.mesh.normal(id, object.worldMatrix());
	}
}
