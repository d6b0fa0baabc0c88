/*
 * Move listener that shows the first of its models before each move and, after the move, hides it
 * again unless the bar-visible setting is on.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.config.GameConfig;
import com.threed.jpct.Object3D;

/**
 * 移动前显示模型，移动后按配置隐藏
 */
final class BarModelToggle implements MoveListener {
	final BarCollisionSystem owner;
	private final Object3D[] models;

	BarModelToggle(BarCollisionSystem barCollisionSystem, Object3D[] models) {
		owner = barCollisionSystem;
		this.models = models;
	}

	@Override
	public final void onAfterMove() {
		if (!GameConfig.isBarVisible()) {
			models[0].setVisibility(false);
		}
	}

	@Override
	public final void onBeforeMove() {
		models[0].setVisibility(true);
	}
}
