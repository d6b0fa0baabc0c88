/*
 * Prize component holding a single public time value and no behaviour.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;

/**
 * 奖励信息
 */
public final class PrizeComponent extends Component {
    public long time;
	@Override
	public final ComponentType getComponentType() {
		return ComponentType.PRIZE;
	}
}
