// Stand-in for jPCT-AE's CollisionListener (draws nothing).
package com.threed.jpct;

public interface CollisionListener {
	/** Called when an object checking its move hits the object this listener is on. */
	void collision(CollisionEvent event);

	/** Whether the event must carry the ids of the polygons hit (CollisionEvent.getPolygonIDs()). */
	boolean requiresPolygonIDs();
}
