package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;

/**
 * 一个控制器，包括所有管理的一些动作
 * 
 */
public final class AiController extends PlayComponent {

	private int waypointCount;
	private WayPointComponent mainWaypoint;
	private WayPointComponent[] waypoints;
	private MoveComponent[] moves;

	/**
	 * waypointCount is the number of cars. The player entity and each car get the same racer list.
	 */
	public AiController(NormalRace race) {
		super(race.getContext());

		Entity player = race.getNormalRaceData().player;
		Entity[] cars = race.getNormalRaceData().cars;
		waypointCount = cars.length;

		mainWaypoint = (WayPointComponent) player
				.getComponent(ComponentType.WAYPOINT);
		mainWaypoint.setWayPoints(race.getNormalRaceData().getWaypoints());

		waypoints = new WayPointComponent[waypointCount];
		moves = new MoveComponent[waypointCount];

		for (int i = 0; i < waypointCount; i++) {

			waypoints[i] = (WayPointComponent) cars[i]
					.getComponent(ComponentType.WAYPOINT);
			moves[i] = (MoveComponent) cars[i]
					.getComponent(ComponentType.MOVE);
			waypoints[i].setWayPoints(race.getNormalRaceData().getWaypoints());
		}
	}

	/**
	 * Resets the player's waypoint state, then each car's.
	 */
	@Override
	public final void onExit() {
		mainWaypoint.reset();

		for (int i = 0; i < waypointCount; i++) {
			waypoints[i].reset();
		}
	}
	
	/**
	 * skipReached runs on the player first, then on each car in array order.
	 */
	public final void skipReachedWaypoints() {
		mainWaypoint.skipReached();
		for (int i = 0; i < waypointCount; i++) {
			waypoints[i].skipReached();
		}
	}
}
