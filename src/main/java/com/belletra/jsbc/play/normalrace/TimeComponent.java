/*
 * Holds one entity's accumulated time in milliseconds, starting at 0 and growing only through
 * addTime.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;

/**
 * 时间组件
 */
public final class TimeComponent extends Component {
	private long time;
	
	/**
	 * 获取当前时间
	 * @return 当前时间
	 */
	public final long getTime() {
		return time;
	}

	/**
	 * 增加时间
	 * @param millis 增加的毫秒数
	 */
	public final void addTime(long millis) {
		// Adds the elapsed millis to the running total.
		time += millis;
	}

	@Override
	public final ComponentType getComponentType() {
		return ComponentType.TIME;
	}
	
}
