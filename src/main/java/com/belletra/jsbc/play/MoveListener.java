/*
 * Callbacks SteeringComponent runs just before and just after the model call that checks each
 * step.
 */
package com.belletra.jsbc.play;

/**
 * 游戏移动监听
 * 
 */
public interface MoveListener {

	public void onAfterMove();

	public void onBeforeMove();
}
