/*
 * Timed effect on an entity: start() loads the time left from the subclass's getDuration() and
 * calls onStart, tick() counts it down by deltaT and calls stop() once it reaches zero, and stop()
 * clears the state before onStop runs. reAdd() adds another full duration to the time left, and
 * create() maps each BuffType to its subclass.
 */
package com.belletra.jsbc.car;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Entity;

public abstract class Buff {
	public static enum BuffType {
		SPEED
	}

	private BuffType type;
	private long timeLeft;
	private boolean active;

	/**
	 * Any type without a case here throws, so a new BuffType needs its own branch.
	 */
	public static Buff create(BuffType type) {
		switch (type) {
		case SPEED:
			return new SpeedBuff(type);
		default:
			throw new RuntimeException("不支持的Buffer类型：" + type);
		}
	}

	Buff(BuffType type) {
		this.type = type;
	}

	public abstract long getDuration();

	public final void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}

	public final void reAdd() {
		Logger.log("Woo3d", "buffer " + type + " reAdded!");
		timeLeft += getDuration();
	}

	public final boolean isActive() {
		return active;
	}

	public final void start(Entity entity) {
		active = true;
		timeLeft = getDuration();
		onStart(entity);
	}

	public final void tick(Entity entity, long deltaT) {
		if (!active) {
			return;
		}
		timeLeft -= deltaT;
		if (timeLeft < 0) {
			timeLeft = 0;
		}
		if (timeLeft <= 0) {
			stop(entity);
		}
	}

	public final long getTimeLeft() {
		return timeLeft;
	}

	public final void stop(Entity entity) {
		active = false;
		timeLeft = 0;
		onStop(entity);
	}

	protected void onStart(Entity entity) {
	}

	protected void onStop(Entity entity) {
	}

}
