/*
 * Decides when a normal race ends and brakes the cars that have finished. Each update brakes any
 * NPC whose lap count equals raceData.laps. It moves the race from START to FINISHING when the
 * player's lap count reaches that number, and from FINISHING to FINISH after 1000 ms of
 * accumulated frame time. Entering FINISHING runs the control system's onExit, disables camera
 * input and brakes the player. Entering FINISH stops the music and posts the finish view. All
 * component references are fetched once in the constructor from the race's NormalRaceData.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.messaging.GameMessenger;
import com.belletra.jsbc.play.ControlSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.Race.State;

public final class RaceFinishController extends GameComponent {
	private ControlSystem raceSettings; // 控制系统
	private NormalRaceData raceData; // 赛车数据
	// 比赛状态
	private NormalRace race;
	// 玩家
	private MoveComponent moveComponent;
	private CheckpointScore scoreComponent;
	// NPC
	private CheckpointScore[] scoreComponents;
	private MoveComponent[] moveComponents;

	private long finishElapsedMs;

	private String raceLabel;

	private String firstRaceLabel;

	// ==================================
	// Constructor
	// ==================================
	/**
	 * 构造函数
	 * 
	 * @param race
	 *            比赛的主要数据, 不允许为Null
	 * @param settings
	 *            控制系统，不允许为Null
	 */
	RaceFinishController(NormalRace race, ControlSystem settings) {
		super(race.getContext());
		// initialize variables
		this.raceData = race.getNormalRaceData();
		// Player
		this.race = race;
		this.moveComponent = (MoveComponent) race.getNormalRaceData().player.getComponent(ComponentType.MOVE);
		this.scoreComponent = (CheckpointScore) race.getNormalRaceData().player.getComponent(ComponentType.SCORE);
		this.raceSettings = settings;
		// npcs
		this.scoreComponents = new CheckpointScore[race.getCarCount()];
		this.moveComponents = new MoveComponent[race.getCarCount()];
		// update() indexes these arrays up to raceData.npcCount, so that count must not exceed
		// race.getCarCount().
		for (int i = 0; i < race.getCarCount(); i++) {
			this.scoreComponents[i] = (CheckpointScore) race.getNormalRaceData().cars[i].getComponent(ComponentType.SCORE);
			this.moveComponents[i] = (MoveComponent) race.getNormalRaceData().cars[i].getComponent(ComponentType.MOVE);
		}
		this.raceLabel = Race.getRaceTitle();
		// firstRaceLabel is only assigned when the race reports ready; otherwise it stays null.
		if (race.isReady()) {
			this.firstRaceLabel = "第一次" + this.raceLabel;
		}
	}

	public final void update(long elapsed) {
		// 跑完全部圈数的NPC赛车进入刹车状态
		for (int i = 0; i < this.raceData.npcCount; i++) {
			// The positive-acceleration check keeps braking from being reapplied. Once a positive
			// speed has made acceleration negative, later frames skip this NPC and log nothing
			// more.
			if (this.moveComponents[i].acceleration > 0) {
				if (this.scoreComponents[i].getLap() == raceData.laps) {
					// Acceleration becomes the negated current speed, and dividing by 1 leaves the
					// value unchanged. For example, speed 40 gives acceleration -40.
					this.moveComponents[i].acceleration = -this.moveComponents[i].speed/1;
					Logger.log("gold", "npc " + i + " finishing");
				}
			}
		}

		switch (this.race.getState()) {
		case START:
			// Only exact equality with raceData.laps starts the finish, so this branch fires on
			// the frame the player's lap counter first matches.
			if (scoreComponent.getLap() == raceData.laps) {
				race.setState(State.FINISHING);
				raceSettings.onExit();
				GameContext.camera.disableInput();
				// Resetting the timer here makes the FINISHING delay count from the moment the
				// player crossed the line, not from any earlier run.
				finishElapsedMs = 0;
				moveComponent.acceleration = -moveComponent.speed/1;
			}
			break;
		case FINISHING:
			finishElapsedMs += elapsed;
			// With 16 ms frames, the 63rd FINISHING frame reaches 1008 ms and switches to FINISH.
			// The state change ensures music stop and the finish view are posted once.
			if (finishElapsedMs >= 1000) {
				race.setState(State.FINISH);
				MusicPlayer.getInstance().stop();
				GameMessenger.postFinishView();
			}
			break;
		default:
			break;
		}
	}
}
