/*
 * Each game implements this; GameScreen.applyMaxFps reads getMaxFps to set the renderer's cap.
 */
package com.belletra.f3d.component;

/**
 * configure sets the GameConfig values when the game is created; getMaxFps gives the frame cap.
 */
public interface ConfigComponent {
	int getMaxFps();

	void configure();
}
