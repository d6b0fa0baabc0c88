/*
 * Each update call sends the remaining race time through GameMessenger: on the first call, then
 * again once more than 1000 ms have passed. It posts a PrizeUpdateTask only when prize.time
 * differs from the last value seen.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.messaging.GameMessenger;
import com.belletra.jsbc.play.PrizeComponent;

/**
 * 本类用于管理玩家在随机金币赛时奖励倒计时的显示
 */
public final class PrizeUpdater extends GameComponent {

	long lastPrize;
	private long lastUpdate = 0;
	private RaceTimer timer;
	private PrizeComponent prize;

	public PrizeUpdater(GoldRace r, RaceTimer t) {
		super(r.getContext());
		timer = t;
		prize = (PrizeComponent)(r.getScene().player
				.getComponent(ComponentType.PRIZE));
	}

	private void reportPrize() {
		GameMessenger.postTime(timer.getRemainingTime());
	}

	@Override
	public void onExit() {
		super.onExit();
		// Zeroing both makes the next update report the time at once and post the prize again if
		// it is non-zero.
		lastPrize = 0;
		lastUpdate = 0;
	}

	public void update() {
		if (!isEnable()) {
			return;
		}

		if (lastUpdate == 0) {
			lastUpdate = System.currentTimeMillis();
			reportPrize();
		} else if (System.currentTimeMillis() - lastUpdate > 1000) {
			lastUpdate = System.currentTimeMillis();
			reportPrize();
		}

		if (lastPrize != prize.time) {
			lastPrize = prize.time;
			GameContext.handler.post(new PrizeUpdateTask(this));
		}
	}
}
