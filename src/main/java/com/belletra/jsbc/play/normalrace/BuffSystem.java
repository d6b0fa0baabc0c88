/*
 * Advances the buff components of the player and of every NPC car with the elapsed time, and
 * resets all of them when the game exits. The constructor fails early through checkNotNull if any
 * car lacks a buff component.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.core.GameComponent;
import com.belletra.jsbc.play.BuffComponent;
import com.belletra.jsbc.play.Race;

/**
 * buff效果计算系统
 */
public final class BuffSystem extends GameComponent {
	private BuffComponent playerBuff;
	private BuffComponent[] npcBuffs;

	/**
	 * 构造函数
	 */
	public BuffSystem(Race race) {
		super(race.getContext());
		
		playerBuff = (BuffComponent) race.getRaceData().player.getComponent(ComponentType.BUFF);
		Debug2.checkNotNull(playerBuff);
		Logger.log("Woo3d", "init buff system");
		
		// One buff is kept per car, following race.getCarCount and the cars array of the race
		// data.
		npcBuffs = new BuffComponent[race.getCarCount()];
		for (int i=0; i<npcBuffs.length; i++) {
			npcBuffs[i] = (BuffComponent) race.getRaceData().cars[i].getComponent(ComponentType.BUFF);
			Debug2.checkNotNull(npcBuffs[i]);
		}
	}

	/**
	 * 根据当前的时间修改buff
	 */
	public final void update(long millis) {
		// The player's buff is advanced first, then each NPC's buff, all with the same millis.
		playerBuff.update(millis);
		for (int i=0; i<npcBuffs.length; i++) {
			npcBuffs[i].update(millis);
		}
	}
	
	
	/**
	 * 在退出游戏的时候，重置所有buff
	 */
	@Override
	public final void onExit() {
		playerBuff.reset();
		for (int i=0; i<npcBuffs.length; i++) {
			npcBuffs[i].reset();
		}
	}

}
