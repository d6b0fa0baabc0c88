/*
 * Four public flags on an entity that choose which visual effects to show; each defaults to false,
 * and reset turns each one off again.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;

/**
 * 赛车特效信息
 */
public final class EffectComponent extends Component {
	/** 是否显示粒子发光 */
	public boolean showGlow;
	/** 是否显示拖尾 */
	public boolean showTrail;
	/** 是否显示火花 */
	public boolean showSpark;
	/** 是否显示烟雾 */
	public boolean showSmoke;

	@Override
	public final ComponentType getComponentType() {
		return ComponentType.EFFECT;
	}

	@Override
	public final void reset() {
		super.reset();
		showSmoke = false;
		showSpark = false;
		showTrail = false;
		showGlow = false;
	}
}
