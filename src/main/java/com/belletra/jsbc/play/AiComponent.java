/*
 * Entity component of type AI that holds a tracked target name and that target's planned-point
 * index; reset clears them to null and -1.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;

import java.util.Random;

public final class AiComponent extends Component {
	private static final Random RANDOM = new Random(System.currentTimeMillis());
	/** 跟踪目标的名字 */
	private String target = null;
	/** 跟踪目标规划点索引 */
	private int targetIndex = -1;

	@Override
	public final ComponentType getComponentType() {
		return ComponentType.AI;
	}

	@Override
	public final void reset() {
		target = null;
		targetIndex = -1;
	}
}
