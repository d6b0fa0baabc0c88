/*
 * Entity component that holds at most one buff and a speed value stored for callers. The buff is
 * created on the first speed request and reused after that. update ticks the buff each frame while
 * one exists. reset stops the buff but keeps the instance.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.car.Buff;

public final class BuffComponent extends Component {
	private Buff buff;
	private float speed;

	public final Buff getBuff() {
		return buff;
	}

	public final void setSpeed(float speed) {
		this.speed = speed;
	}

	public final void update(long dt) {
		if (buff != null) {
			buff.tick(getEntity(), dt);
		}
	}

	/** 获取特效 */
	public final void apply(Buff.BuffType buffer) {
		// Only SPEED is accepted; any other buff type throws.
		switch (buffer) {
		case SPEED:
			// 已有加速效果，附加加速时间
			if (hasBuff()) {
				buff.reAdd();
			} else {
				// A buff stopped by an earlier reset is restarted here instead of being created
				// again.
				if (buff == null) {
					buff = Buff.create(buffer);
				}
				buff.start(getEntity());
			}
			return;
		default:
			throw new RuntimeException("不支持的Buffer类型：" + buffer);
		}
	}

	public final float getSpeed() {
		return speed;
	}

	public final boolean hasBuff() {
		return buff != null && buff.isActive();
	}

	@Override
	public final ComponentType getComponentType() {
		return ComponentType.BUFF;
	}

	@Override
	public final void reset() {
		if (buff != null) {
			buff.stop(getEntity());
		}
	}
}
