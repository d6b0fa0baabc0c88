/*
 * Speed buff driven by three static settings shared by all instances; it raises the entity's
 * MoveComponent cap on start and lowers it back on stop.
 */
package com.belletra.jsbc.car;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;

public final class SpeedBuff extends Buff {

	public static float speedBonus = 0;
	public static float speedMultiplier = 0f;
	public static long duration = 0;
	private float savedSpeed;

	SpeedBuff(BuffType type) {
		super(type);
	}

	public final long getDuration() {
		return duration;
	}

	protected final void onStart(Entity entity) {
		super.onStart(entity);
		MoveComponent moveComponent = (MoveComponent) entity.getComponent(ComponentType.MOVE);
		savedSpeed = moveComponent.maxSpeed;
		// The new cap is the old cap times speedMultiplier plus speedBonus, e.g. 20 * 1.5 + 2 =
		// 32, and the current speed jumps straight to it; with both settings still at their
		// initial 0, the cap becomes 0.
		moveComponent.maxSpeed = moveComponent.maxSpeed * speedMultiplier + speedBonus;
		moveComponent.speed = moveComponent.maxSpeed;
	}

	protected final void onStop(Entity entity) {
		super.onStop(entity);
		MoveComponent moveComponent = (MoveComponent) entity.getComponent(ComponentType.MOVE);
		if (savedSpeed < moveComponent.maxSpeed) {
			moveComponent.maxSpeed = savedSpeed;
		}
		Logger.log("Woo3d", "buffspeed on stop");
	}

}
