/*
 * Counts elapsed race time against a fixed allowance of 40000. addTime counts only after start,
 * and onExit stops the timer and clears it.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.context.GameContext;

/**
 * a simple timer which tracks race time.<br>
 */
public final class RaceTimer extends GameComponent {
	private boolean running;
	private long elapsed;

	public RaceTimer(GameContext context) {
		super(context);
	}

	public void addTime(long dt) {
		if (running) {
			elapsed += dt;
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		running = false;
		elapsed = 0;
	}

	public void start() {
		running = true;
	}

	public void extendTime() {
		// Lowering elapsed adds one full allowance: at elapsed 45000 the remaining time is 0, and
		// after this call elapsed is 5000 and 35000 remains.
		elapsed -= 40000L;
	}

	public long getRemainingTime() {
		long time = 40000L - elapsed;
		return time <= 0? 0 : time;
	}
}
