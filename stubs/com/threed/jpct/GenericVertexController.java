// Stand-in for jPCT-AE's GenericVertexController (draws nothing): a subclass reads the mesh's
// vertices in getSourceMesh() when the mesh runs it (apply()).
package com.threed.jpct;

public abstract class GenericVertexController {
	Mesh mesh;

	/** Called when the mesh runs the controller. */
	public abstract void apply();

	/** The mesh's vertices in object space (copies). */
	public SimpleVector[] getSourceMesh() {
		SimpleVector[] r = new SimpleVector[mesh.getUniqueVertexCount()];
		for (int i = 0; i < r.length; i++) {
			r[i] = mesh.point(i);
		}
		return r;
	}
}
