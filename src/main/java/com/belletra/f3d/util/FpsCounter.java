/*
 * Tracks frames per second over one-second windows, plus the lowest and highest per-frame rate
 * seen in each window, and draws the three figures as text. The caller passes each frame's
 * duration to tick and may call draw later. Both methods share the counters, and draw shows only
 * the figures published by the last finished window. Drawing goes through the TextDrawer
 * singleton, so that must be initialized before draw is called.
 */
package com.belletra.f3d.util;

import com.belletra.f3d.component.GameConfig;
import com.threed.jpct.FrameBuffer;

public final class FpsCounter
{
	private long elapsedMs;
	private int fps;
	private int frameCount;
	private int currentMinFps;
	private int currentMaxFps;
	private int minFps;
	private int maxFps;
	private StringBuffer fpsText = new StringBuffer(16);
	private StringBuffer minFpsText = new StringBuffer(16);
	private StringBuffer maxFpsText = new StringBuffer(16);

	public FpsCounter()
	{
		fpsText.append("FPS: ");
		minFpsText.append("FPS_MIN: ");
		maxFpsText.append("FPS_MAX: ");
	}

	public final int getFps()
	{
		return fps;
	}

	/**
	 * Each non-zero delta gives an instant rate of 1000 / deltaMs, truncated; a 16 ms frame counts
	 * as 62. A zero delta adds nothing to the min/max tracking. When at least 1000 ms have piled
	 * up, the frame count is published as fps and the min/max are reset. The increment comes after
	 * the reset, so the frame that closes a window is counted in the next one.
	 */
	public final void tick(long deltaMs)
	{
		elapsedMs += deltaMs;
		if (deltaMs != 0L) {
			int instantFps = (int) (1000L / deltaMs);
			currentMinFps = currentMinFps == 0 ? instantFps : instantFps < currentMinFps ? instantFps : currentMinFps;
			if (instantFps > currentMaxFps) {
				currentMaxFps = instantFps;
			}
		}
		if (elapsedMs >= 1000L) {
			elapsedMs = 0L;
			fps = frameCount;
			frameCount = 0;
			minFps = currentMinFps;
			maxFps = currentMaxFps;
			currentMinFps = 0;
			currentMaxFps = 0;
		}
		frameCount++;
	}

	public final void draw(FrameBuffer g)
	{
		// Deleting from 5, the length of "FPS: ", drops the previous number and keeps the label,
		// so the buffer is reused instead of building a new string each frame; StringBuffer clamps
		// the end index to the length.
		fpsText.delete(5, 15);
		fpsText.append(fps);
		TextDrawer.getInstance().drawText(fpsText, g.getWidth() / 2, g.getHeight() - 5, GameConfig.textColor);

		// 9 is the length of "FPS_MIN: " and of "FPS_MAX: ".
		minFpsText.delete(9, 15);
		minFpsText.append(minFps);
		TextDrawer.getInstance().drawText(minFpsText, g.getWidth() / 2, g.getHeight() - 20, GameConfig.textColor);

		maxFpsText.delete(9, 15);
		maxFpsText.append(maxFps);
		TextDrawer.getInstance().drawText(maxFpsText, g.getWidth() / 2, g.getHeight() - 40, GameConfig.textColor);
	}
}
