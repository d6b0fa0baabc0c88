// Stand-in for jPCT-AE's CollisionEvent (draws nothing).
package com.threed.jpct;

public class CollisionEvent {
	private final Object3D object;
	private final Object3D[] targets;
	private final int[] polygons;
	private final SimpleVector contact;

	CollisionEvent(Object3D object, Object3D[] targets, int[] polygons, SimpleVector contact) {
		this.object = object;
		this.targets = targets;
		this.polygons = polygons;
		this.contact = contact;
	}

	/** The object whose listener is called (the one hit). */
	public Object3D getObject() {
		return object;
	}

	/** The objects hit. */
	public Object3D[] getTargets() {
		return targets;
	}

	/** Ids of the polygons hit (see Object3D.getPolygonManager()), null unless the listener asks for them. */
	public int[] getPolygonIDs() {
		return polygons;
	}

	/** World-space point of contact. */
	public SimpleVector getFirstContact() {
		return contact;
	}
}
