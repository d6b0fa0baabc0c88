/*
 * Shared steering state for the player car: the control system writes the mode and angle, and the
 * camera system reads the angle.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;

/**
 * 赛车控制信息，包括操作模式、方向盘旋转角度
 */
public final class ControllerComponent extends Component {
	/** 操作模式：0 为传感器，1 为触屏 */
	public int mode;
	/** 方向盘旋转角度（弧度） */
	public float angle;
	
	{
		mode = 0;
		angle = 0;
	}

	@Override
	public final ComponentType getComponentType() {
		return ComponentType.CONTROLLER;
	}
}
