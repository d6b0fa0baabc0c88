/*
 * Runs on its own thread for one boosted NPC and winds its maxSpeed back after the player
 * overtakes it. It polls every half second while the NPC's boosting flag is set. Once the player's
 * checkpoint passes the NPC's, it cuts the speed in ten steps and clears the boost flags. Eight
 * seconds later it restores the initial speed and removes the NPC from boostedNpcs, which allows
 * the NPC to be boosted again.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.MoveComponent;

/** npc车辆速度恢复的异步线程 */
final class SpeedRecoveryTask implements Runnable {
	final NpcRaceSystem owner;
	private final int npcIndex;
	private final MoveComponent moveComponent;

	/**
	 * 构造函数
	 * @param raceSystem NPC比赛系统
	 * @param npcToBoost 加速的NPC车索引
	 * @param move 移动组件
	 */
	SpeedRecoveryTask(NpcRaceSystem raceSystem, int npcToBoost,
			MoveComponent move) {
		owner = raceSystem;
		npcIndex = npcToBoost;
		moveComponent = move;
	}

	@Override
	public final void run() {
		int j;
		// The loop also ends when detach or onExit clears the flag, and interrupts during sleep
		// are ignored.
		while (owner.boosting[npcIndex]) {
			// 玩家领先该npc后逐步减速
			try {
				Thread.sleep(500); // 检测的时间间隔
			} catch (InterruptedException e) {
			}
			if (owner.playerScore.checkpoint > owner.scores[npcIndex].checkpoint) {
				for (j = 0; j < 10; j++) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
					// Ten cuts of 10% leave about 0.349 of the speed: 120 becomes about 41.8, and
					// with an initial speed of 100 the floor below lifts it to 50.
					moveComponent.maxSpeed = moveComponent.maxSpeed * 0.9f;
				}
				if (moveComponent.maxSpeed < owner.initialSpeeds[npcIndex] * 0.5f) {
					moveComponent.maxSpeed = owner.initialSpeeds[npcIndex] * 0.5f;
				}
				// 减速异步线程完成后
				owner.boostPending = false;
				owner.boosting[npcIndex] = false;
				// 8秒后速度恢复到初始值
				try {
					Thread.sleep(8000);
				} catch (InterruptedException e) {
				}
				moveComponent.maxSpeed = owner.initialSpeeds[npcIndex];
				// The list is locked while entries matching this NPC are removed.
				synchronized (owner.boostedNpcs) {
					for (j = 0; j < owner.boostedNpcs.size(); j++) {
						if (npcIndex == ((Integer) owner.boostedNpcs
								.get(j)).intValue()) {
							owner.boostedNpcs.remove(j);
						}
					}
				}
			}
		}

	}
}
