/*
 * Reports the player's race status to the interface through GameMessenger on each enabled frame.
 * It posts the total lap count once, then lap and rank whenever they change. Rank comes from the
 * checkpoint field that RaceRanking writes. Speed and race time from the shared RaceRanking are
 * posted at most once per 100 ms window and only when they differ from the last sent value. The
 * last-sent fields start at -1, so the first real values are always posted, and onExit restores
 * them to -1.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.messaging.GameMessenger;

// 将玩家的圈数、名次、速度和时间的变化发送给界面
public final class RaceScoreReporter extends GameComponent {
	// 赛车身上的信息

	CheckpointScore scoreComponent;

	private MoveComponent moveComponent;

	// 排名，可以直接在一次比赛中共享
	private RaceRanking raceTimer;
	// 上一次发送的圈数
	private int lastPlayerScore = -1;

	// 上一次发送的名次
	private int lastRank = -1;

	// 上一次发送的时间及速度
	private int lastSentElapsed = -1;
	private int lastSentSpeed = -1;

	// 提交速度和时间消息的计时，间隔为100ms.
	private long speedReportTimer = 0;
	private long elapsedReportTimer = 0;

	// 比赛的总圈数
	private int rankLimit;

	/**
	 * 构造函数。
	 * 
	 * @param race
	 *            操作的Race对象。不允许为null
	 * @param timer
	 *            操作的排名对象。
	 */
	RaceScoreReporter(NormalRace race, RaceRanking timer) {
		super(race.getContext());
		Debug2.checkNotNull(race);
		// counter
		this.raceTimer = timer;
		// score component
		this.scoreComponent = (CheckpointScore) race.getNormalRaceData().player.getComponent(ComponentType.SCORE);
		// move
		this.moveComponent = (MoveComponent) race.getNormalRaceData().player.getComponent(ComponentType.MOVE);
		// total lap
		this.rankLimit = race.getNormalRaceData().laps;
	}

	// 是否已经发送过总圈数
	private boolean started = false;

	public final void update(long millis) {
		if (isEnable()) {
			speedReportTimer += millis;
			elapsedReportTimer += millis;
			// 第一次更新时发送总圈数
			if (!started) {
				GameMessenger.postTotalLaps(this.rankLimit);
				started = true;
			}
			// lap
			if (lastPlayerScore != scoreComponent.getLap()) {
				lastPlayerScore = scoreComponent.getLap();
				// Lap values are clamped to rankLimit, and the finishing lap itself is not posted.
				// For example, with 3 laps: lap 0 posts 0; laps 1 and 2 post and queue a
				// RaceScoreTask; lap 3 posts nothing.
				int nextPlayerLap = (lastPlayerScore < rankLimit) ? lastPlayerScore : rankLimit;
				if (nextPlayerLap < rankLimit) {
					GameMessenger.postLap(nextPlayerLap > 0 ? nextPlayerLap : 0);
					if (nextPlayerLap > 0) {
						GameContext.handler.post(new RaceScoreTask(this));
					}
				}
			}
			// rank
			if (lastRank != scoreComponent.checkpoint) {
				lastRank = scoreComponent.checkpoint;
				GameMessenger.postRank(lastRank);
				Logger.log("Woo3d", "update ranking: " + lastRank);
			}
			// speed change
			if (speedReportTimer >= 100) {
				// The comparison is against the unrounded float speed, so a fractional speed such
				// as 12.4 never equals the stored int 12. The timer is only reset when a value is
				// sent.
				if (lastSentSpeed != moveComponent.speed) {
					lastSentSpeed = (int) moveComponent.speed;
					// Negative speeds, for example while reversing, are reported as 0.
					if (lastSentSpeed < 0) {
						lastSentSpeed = 0;
					}
					GameMessenger.postSpeed(lastSentSpeed);
					speedReportTimer = 0;
				}
			}
			// time change
			if (elapsedReportTimer >= 100) {
				if (lastSentElapsed != raceTimer.elapsedMs) {
					// The long elapsed time is narrowed to int before sending.
					lastSentElapsed = (int) raceTimer.elapsedMs;
					GameMessenger.postTime(lastSentElapsed);
					elapsedReportTimer = 0;
				}
			}
		}
	}

	@Override
	public final void onExit() {
		// 为了防止重新启动，一切归零
		this.lastPlayerScore = -1;
		this.lastRank = -1;
		this.lastSentElapsed = -1;
		this.lastSentSpeed = -1;
		this.speedReportTimer = 0;
		this.elapsedReportTimer = 0;
	}
}
