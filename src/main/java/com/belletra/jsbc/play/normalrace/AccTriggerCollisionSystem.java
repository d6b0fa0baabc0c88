/*
 * Gives the player and the NPC cars speed boosts at acceleration triggers and logs each firing.
 * The player is detected through jPCT collision callbacks, which the constructor registers on
 * every trigger object. NPCs are detected by polling in checkNpcTriggers, which measures the
 * distance to trigger centres captured once. Each car remembers the trigger it last fired, so
 * staying on one trigger fires it only once, and touching a different trigger re-arms it. onExit
 * clears that memory, and detach unregisters the callbacks.
 */
package com.belletra.jsbc.play.normalrace;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.core.GameComponent;
import com.belletra.jsbc.messaging.GameMessenger;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.play.BuffComponent;
import com.belletra.jsbc.play.ComCollision;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Random;

/**
 * 普通竞速比赛中的碰撞检测系统
 */
public class AccTriggerCollisionSystem extends GameComponent implements CollisionListener {
	private static final long serialVersionUID = 1L;
	
	private NormalRaceData mRaceData;
	private ComCollision mPlayerCollision;
	private ModelComponent[] mNpcModels;
	private BuffComponent[] mNpcBuffs;
	/**
	 * Trigger centres are captured once in the constructor, and checkNpcTriggers measures against
	 * these copies rather than the objects' live positions.
	 */
	private SimpleVector[] mAccTriggersPos;
	/**
	 * Index of the trigger the player last fired, or -1 when none; the same index cannot fire
	 * twice in a row.
	 */
	private int mPlayerTrigger = -1;
	/**
	 * For each NPC, the index of the trigger it last fired plus one, so the array default of 0
	 * means no trigger yet.
	 */
	private int[] mNpcTriggers;
	Random mRandom = new Random(System.currentTimeMillis());
	
	/**
	 * 构造函数
	 */
	public AccTriggerCollisionSystem(NormalRace race) {
		super(race.getContext());
		mRaceData = race.getNormalRaceData();
		mPlayerCollision = (ComCollision) race.getNormalRaceData().player.getComponent(ComponentType.COLLISION);
		
		//初始化NPC车辆
		Logger.log("Woo3d", "npc num: " + race.getCarCount());
		// These arrays are sized by getCarCount, but checkNpcTriggers loops up to npcCount, so the
		// car count must be at least npcCount.
		mNpcModels = new ModelComponent[race.getCarCount()];
		mNpcBuffs = new BuffComponent[race.getCarCount()];
		for (int i=0; i<mNpcModels.length; i++) {
			mNpcModels[i] = (ModelComponent) race.getNormalRaceData().cars[i].getComponent(ComponentType.MODEL3D);
			mNpcBuffs[i] = (BuffComponent) race.getNormalRaceData().cars[i].getComponent(ComponentType.BUFF);
		}
		
		//初始化npc的trigger
		mNpcTriggers = new int[mRaceData.npcCount];
		mAccTriggersPos = new SimpleVector[mRaceData.accTriggers.length];
		
		//配置碰撞列表
		for (int i=0; i<mRaceData.accTriggers.length; i++) {
			//配置相交检测
			mRaceData.accTriggers[i].setCollisionMode(1);
			// With this listener registered, jPCT calls collision whenever it reports a hit on
			// this trigger object.
			mRaceData.accTriggers[i].addCollisionListener(this);
			mAccTriggersPos[i] = mRaceData.accTriggers[i].getTransformedCenter();
		}
	}

	@Override
	public final void collision(CollisionEvent collisionEvent) {
		// Only the first target is examined, and it is matched by reference against the trigger
		// objects.
		Object3D collisionObj = collisionEvent.getTargets()[0];

		// Both flags are set on every callback, whether or not the target turns out to be a
		// trigger.
		mPlayerCollision.enabled = true;
		mPlayerCollision.stuck = true;
				
		//先判断当前触发的是否是一个trigger
		for (int i=0; i<mRaceData.accTriggers.length; i++) {
			if (mRaceData.accTriggers[i] == collisionObj) {
				//判断是否和最近触发的trigger相同
				if (mPlayerTrigger != i) {
					mPlayerTrigger = i;
					
					//触发加速道具
					ItemMessenger.useItem("SpeedUp", mRaceData.player);
					
					//播放加速音效
					SoundPlayer.getInstance().play(R.raw.speed_up);
					
					//随机选择一个道具
					int itemType = (new Random()).nextInt(3);
					String itemName;
					if (itemType == 2) {
						itemName = "Mine";
					} else if (itemType == 1) {
						itemName = "Missile";
					} else {
						itemName = "SpeedUp";
					}
					GameMessenger.postName(itemName);
				}
				break;
			}
		}
	}

	@Override
	public final boolean requiresPolygonIDs() {
		return false;
	}
	
	/**
	 * 检测npc车辆的trigger触发
	 */
	public final void checkNpcTriggers() {
		for (int i=0; i<mRaceData.npcCount; i++) {
			for (int j=0; j<mAccTriggersPos.length; j++) {
				// An NPC counts as being on a trigger when its world position is less than 20
				// units from the trigger centre.
				if (mNpcModels[i].getWorldPosition().distance(mAccTriggersPos[j]) < 20) {
					Logger.log("Woo3d", "npc " + i + " trigger 1: " + j);
					//判断是否和最近触发的trigger相同
					if (mNpcTriggers[i] != (j+1)) {
						Logger.log("Woo3d", "npc " + i + " trigger 2: " + j);
						mNpcTriggers[i] = (j+1);
						Entity entity = mRaceData.cars[i];
						//根据逻辑随机使用道具
						int npcRandom = mRandom.nextInt(100);
						float rate = mNpcBuffs[i].getSpeed();
						Logger.log("Woo3d", "trigger rate: " + rate);
						if (npcRandom < rate) {
							Logger.log("Woo3d", "npc use speed up");
							//随机使用道具
							ItemMessenger.useItem("SpeedUp", entity);
							
							// The roll is never negative, so every firing adds exactly one extra
							// item: an even roll such as 14 gives Missile, and an odd roll gives
							// Mine.
							if (npcRandom % 2 == 0) {
								ItemMessenger.useItem("Missile", entity);
							} else if (npcRandom % 2 == 1) {
								ItemMessenger.useItem("Mine", entity);
							}
						}
						
					}
				}
			}
		}
	}

	@Override
	public final void detach() {
		super.detach();
		
		for (int i=0; i<mRaceData.accTriggers.length; i++) {
			// Removes the listener from every trigger, so no collision callback reaches this
			// system after it is detached.
			mRaceData.accTriggers[i].removeCollisionListener(this);
		}
	}

	@Override
	public final void onExit() {
		super.onExit();
		
		mPlayerTrigger = -1;
		// Allocating a new zeroed array makes every NPC count as not yet on any trigger for the
		// next race.
		mNpcTriggers = new int[mRaceData.npcCount];
	}
}
