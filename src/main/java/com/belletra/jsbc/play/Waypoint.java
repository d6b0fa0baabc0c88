/*
 * Holds one waypoint position. getPosition returns the stored vector itself, so editing it changes
 * the waypoint.
 */
package com.belletra.jsbc.play;

import com.threed.jpct.SimpleVector;

/**
 * 一个waypoint点
 * 
 */
public final class Waypoint {

	protected SimpleVector bPosition;

	public final SimpleVector getPosition() {
		return bPosition;
	}

	public final void setPosition(SimpleVector position) {
		this.bPosition = position;
	}
}
