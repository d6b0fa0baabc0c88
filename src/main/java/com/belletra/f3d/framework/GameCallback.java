/*
 * Registered via Game.setCallback; GameActivity's default onCreated does nothing.
 */
package com.belletra.f3d.framework;

public interface GameCallback {
	/**
	 * 游戏的回调
	 */
	public void onCreated();
}
