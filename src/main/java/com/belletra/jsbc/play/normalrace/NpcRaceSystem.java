/*
 * Drives the NPC cars along their waypoints and applies a catch-up boost against the player. Each
 * update after start steers every enabled NPC toward its current waypoint and moves it by speed
 * times elapsed time. It then picks at random one NPC that is ahead of the player and not already
 * boosted, and raises its maxSpeed according to the player's car and the checkpoint gap. A
 * SpeedRecoveryTask thread later winds that NPC's speed back down. The boosting, boostPending,
 * boostedNpcs, scores, playerScore and initialSpeeds members are shared with those threads. When
 * the player reaches the final pass of the last lap, every NPC's maxSpeed returns to
 * initialMaxSpeed and no more boosts start.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.core.GameComponent;
import com.belletra.jsbc.play.WayPointComponent;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.Random;

/**
 * 活动Npc比赛的功能
 */
public final class NpcRaceSystem extends GameComponent {
	private ModelComponent[] models;
	private MoveComponent[] moves;
	private WayPointComponent[] waypoints;
	
	/**
	 * Comes from race.getCarCount and sizes every per-NPC array here.
	 */
	private final int npcCount;
	
	private boolean started;
	
	private NormalRace raceData;
	private boolean[] finished;
	/**
	 * Set once the final-stretch slowdown has been applied; after that, update only moves the cars
	 * until onExit clears it.
	 */
	private boolean finishedRace = false;
	
	/**玩家的积分*/
	CheckpointScore playerScore;
	/**记录npcs加速首位的情况，如果正处于加速挑战阻止其他的npc进入角逐*/
	boolean boostPending;
	/**npc的加速状态*/
	boolean[] boosting;
	/**玩家的基础速度值*/
	private float baseSpeed;
	/**npc的积分*/
	CheckpointScore[] scores;
	/**npc初始速度*/
	float[] initialSpeeds;
	/**记录加速的npc*/
	ArrayList boostedNpcs = new ArrayList();
	
	/**
	 * 构造函数
	 */
	public NpcRaceSystem(NormalRace race) {
		super(race.getContext());
		npcCount = race.getCarCount();
		
		// Must run before saveInitialSpeeds, which reads the moves array filled here.
		bindComponents(race);
		
		raceData = race;
		ModelComponent playerModel = (ModelComponent) race.getNormalRaceData().player.getComponent(ComponentType.MODEL3D);
		MoveComponent playerMove = (MoveComponent) playerModel.getComponent(ComponentType.MOVE);
		// The player's maxSpeed at construction is the unit that every boost multiplies.
		baseSpeed = playerMove.maxSpeed;
		playerScore = (CheckpointScore) race.getNormalRaceData().player.getComponent(ComponentType.SCORE);
		boosting = new boolean[npcCount];
		
		//保存npc的初始速度
		saveInitialSpeeds();
	}

	
	
	/**
	 * 绑定需要处理的组件
	 */
	private void bindComponents(NormalRace race) {
		Entity[] cars = race.getNormalRaceData().cars;
		models = new ModelComponent[npcCount];
		moves = new MoveComponent[npcCount];
		waypoints = new WayPointComponent[npcCount];
		scores = new CheckpointScore[npcCount];
		finished = new boolean[npcCount];
		for (int i=0; i<npcCount; i++) {
			models[i] = (ModelComponent) cars[i].getComponent(ComponentType.MODEL3D);
			moves[i] = (MoveComponent) cars[i].getComponent(ComponentType.MOVE);
			waypoints[i] = (WayPointComponent) cars[i].getComponent(ComponentType.WAYPOINT);
			scores[i] = (CheckpointScore) race.getNormalRaceData().cars[i].getComponent(ComponentType.SCORE);
			finished[i] = false;
		}
	}
	
	/**判断在List boostedNpcs中是否存在指定的value数值*/
	private boolean isBoosted(int npc) {
		// The list holds boxed Integers, so each entry is unboxed and compared by value, a linear
		// scan over the boosted NPCs.
		boolean isExist = false;
		for (int i = 0; i < boostedNpcs.size(); i++) {
			if (((Integer) boostedNpcs.get(i)).intValue() == npc) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	/**保存初始状态系的速度*/
	private void saveInitialSpeeds() {
		initialSpeeds = new float[npcCount];
		for (int i = 0; i < npcCount; i++) {
			// These copies are what SpeedRecoveryTask uses for its half-speed floor and for the
			// final restore.
			initialSpeeds[i] = moves[i].maxSpeed;
		}
	}
	
	/**
	 * 开始比赛计时
	 */
	public final void start() {
		started = true;
	}
	
	/**
	 * 计算当前车辆的行走信息
	 * @param millis 毫秒信息
	 */
	public final void update(long millis) {
        int i, j;
		// Nothing moves or boosts until start is called.
		if (!started) {
			return;
		}
		
		for (i=0; i<npcCount; i++) {
			MoveComponent move =  moves[i];
			ModelComponent model = models[i];
			WayPointComponent waypoint = waypoints[i];
			
			//启动移动
			if (!move.isEnabled()) {
				continue;
			}
			
			//计算当前车的方向向量
			SimpleVector curDirector = waypoint.getCurrentWayPoint().getPosition().calcSub(model.getWorldPosition());
			curDirector.y = 0f;
			// 朝向指定点
			model.setOrientation(curDirector, model.getYAxis());
			
			// 每次开始移动是一个加速状态
			move.accelerate(millis);
			
			//修复一下车辆停止的问题
			if (move.speed < 0) {
				// A negative speed is lifted to a tiny positive value, so the step below never
				// moves the car backward.
				move.speed = 0.0001f;
			}
			//设置车行进时移动变量的值
			float movement = move.speed * millis * 0.001f;
			
			//根据方向向量，进行移动
			if (movement >= curDirector.length()) {
				curDirector.y = 0f;
				//移动到达目标点
				move.move(curDirector);
				finished[i] = true;
				//前进
				waypoint.advance();
			} else {
				curDirector.y = 0f;
				// turned and accelerated above: moveTowards would accelerate again (and reverse a braked car)
				//朝向目标点移动
				move.computeStep(curDirector, millis);
			}
		}

        // 在玩家到达最后一个圈的最后一段的时候，让其他npc停止加速，放慢车速
        if (finishedRace) {
            return;
        }
        boolean finishFlag = false;
        // The final stretch is the last lap (lap + 1 == laps) with pass state 2. For example, with
        // 3 laps this is lap 2 after the end line.
        if (raceData.getNormalRaceData().laps == playerScore.getLap()+1
                && playerScore.getPassState() == 2) {
            for (j = 0; j < npcCount; j++) {
                moves[j].maxSpeed = moves[j].initialMaxSpeed;
            }
            finishFlag = true;
        }

        if (finishFlag) {
            // No new boosts start after this, because the method returns before the catch-up code.
            finishedRace = true;
        } else {
            // 在追赶比赛中
            // 根据玩家车所处位置判断npcs的车是否可以进入加速倒计时状态,或者玩家已经超越所有npc车，就不需要再执行加速检测
            if (boostPending || playerScore.checkpoint == npcCount + 1) {
                // Only one boost runs at a time, while boostPending is set, and none starts once
                // the player's checkpoint equals npcCount + 1.
                return;
            }
            // NPC为可赶超对象集合
            ArrayList alCatchUpObject = new ArrayList();
            // 进行提速操作的对象
            ArrayList alSpeedUpObject = new ArrayList();
            // Candidates are NPCs with a higher checkpoint than the player that are not in
            // boostedNpcs. With no candidates, the list stays empty and nothing is boosted.
            for (j = 0; j < npcCount; j++) {
                // 判断当前车所处位置
                if (playerScore.checkpoint < scores[j].checkpoint && !isBoosted(j)) {
                    // 如果玩家处于NPC车后面并且NPC不处于倒计时加速度数组中
                    alCatchUpObject.add(j);
                }
            }
            // 判断可追赶NPC集合中否有元素存在
            if (alCatchUpObject.size() != 0) {
                Random randomCatchUpObject = new Random();
                // A single candidate is drawn uniformly, so alSpeedUpObject holds at most one NPC.
                int nSpeedUpIndex = randomCatchUpObject.nextInt(alCatchUpObject.size());
                alSpeedUpObject.add(alCatchUpObject.get(nSpeedUpIndex));
            }

            for (j = 0; j < alSpeedUpObject.size(); j++) {
                // 根据随机数控制相应Npc是否要进行加速
                boosting[(Integer) alSpeedUpObject.get(j)] = true;
                boostPending = true;
                //加速操作
                int nSpeedUpIndex = (Integer) alSpeedUpObject.get(j);
                MoveComponent moveComponent = moves[nSpeedUpIndex];
                CheckpointScore score = scores[nSpeedUpIndex];
                // The gap is an absolute checkpoint difference. It picks the multiplier band: 0 to
                // 2, 3 to 4, 5 to 6, or larger.
                int checkpoint = Math.abs(playerScore.checkpoint - score.checkpoint);
                float preSpeed = 0.0f;
                // 控制不同车加速效果不同
                switch (PlayerData.carIndex) {
                    case 0:
                        preSpeed = 0.0f;
                        break;
                    case 1:
                        preSpeed = 0.3f;
                        break;
                    case 2:
                        preSpeed = 0.6f;
                        break;
                    case 3:
                        preSpeed = 1.2f;
                        break;
                    case 4:
                        preSpeed = 2.4f;
                        break;
                    case 5:
                        preSpeed = 4.8f;
                        break;
                    default:
                        // Player car indexes outside 0 to 5 stop the update with this exception.
                        throw new RuntimeException("car index is error!");
                }
                // 根据不同位置控制加速效果不同
                if (checkpoint <= 2) {
                    // The car's offset is taken from the band base, and results of 1.0 or less
                    // become 1.1. For example, car 1 (0.3) with a gap of 2 gives 1.2 * baseSpeed,
                    // and car 3 (1.2) with a gap of 4 gives 0.8, so 1.1 * baseSpeed.
                    preSpeed = 1.5f - preSpeed;
                    if (preSpeed <= 1.0f) {
                        preSpeed = 1.1f * baseSpeed;
                    } else {
                        preSpeed = preSpeed * baseSpeed;
                    }
                } else if (checkpoint >= 3 && checkpoint <= 4) {
                    preSpeed = 2.0f - preSpeed;
                    if (preSpeed <= 1.0f) {
                        preSpeed = 1.1f * baseSpeed;
                    } else {
                        preSpeed = preSpeed * baseSpeed;
                    }
                } else if (checkpoint >= 5 && checkpoint <= 6) {
                    preSpeed = 2.5f - preSpeed;
                    if (preSpeed <= 1.0f) {
                        preSpeed = 1.1f * baseSpeed;
                    } else {
                        preSpeed = preSpeed * baseSpeed;
                    }
                } else {
                    // A gap above 6 leaves preSpeed at 0, which becomes the NPC's maxSpeed below.
                    preSpeed = 0.0f;
                }
                moveComponent.maxSpeed = preSpeed;

                // The NPC stays excluded from later picks until its recovery thread removes it
                // from boostedNpcs.
                boostedNpcs.add(nSpeedUpIndex);

                //加速效果结束后速度恢复的异步线程
                Thread thread = new Thread(new SpeedRecoveryTask(this, nSpeedUpIndex, moveComponent));
                // Each boost starts its own thread, which reads and writes this system's fields
                // while update keeps running.
                thread.start();
		}
	}
	}
	
	@Override
	public final void detach() {
		super.detach();
		
		// Clearing the flags also ends any recovery thread at its next loop check.
		for (int i=0; i<boosting.length; i++) {
			boosting[i] = false;
		}
	}

	/**退出游戏的时候*/
	@Override
	public final void onExit() {
		super.onExit();
		
		// After this, update does nothing until start is called again, and every NPC's waypoint,
		// model and move state is reset.
		started = false;
		//重置车辆的所有状态
		for (int i=0; i<boosting.length; i++) {
			boosting[i] = false;
		}
		boostPending = false;
		finishedRace = false;
		for (int i=0; i<npcCount; i++) {
			waypoints[i].reset();
			models[i].reset();
			moves[i].reset();
			finished[i] = false;
		}
	}
	
}
