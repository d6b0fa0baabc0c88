/*
 * A fixed table of up to 16 game systems. add puts a system in the first empty slot and throws
 * once all 16 slots are full. The detach, stop, pause and resume methods walk every slot in order
 * and skip empty ones. clear swaps in a new array without calling detach or onExit on the systems
 * it drops.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.core.GameComponent;

/**
 * 控制游戏系统的加载、销毁、数据更新等等管理
 * 
 */
public final class SystemManager {

	private static final int MAX_SYSTEM = 16;

	private GameComponent[] systems;

	public SystemManager() {
		systems = new GameComponent[MAX_SYSTEM];
	}

	public final void clear() {

		systems = new GameComponent[MAX_SYSTEM];
	}

	/**
	 * 将一个游戏系统加入到系统队列中
	 */
	public final void add(GameComponent system) {

		boolean added = false;
		// No duplicate check: a system added twice takes two slots and gets every callback twice.
		for (int i = 0; i < systems.length; i++) {
			if (systems[i] == null) {
				systems[i] = system;
				added = true;
				break;
			}
		}

		if (!added) {
			throw new RuntimeException("超过最大允许的系统总数：" + MAX_SYSTEM);
		}
	}

	public final void detachAll() {

		for (int i = 0; i < MAX_SYSTEM; i++) {
			if (systems[i] != null) {
				systems[i].detach();
			}
		}
	}

	public final void stopAll() {
		for (int i = 0; i < MAX_SYSTEM; i++) {
			if (systems[i] != null) {
				systems[i].onExit();
			}
		}
	}

	public final void pauseAll() {
		for (int i = 0; i < MAX_SYSTEM; i++) {
			if (systems[i] != null) {
				// Calls onPause on each system.
				systems[i].onPause();
			}
		}
	}

	public final void resumeAll() {
		for (int i = 0; i < MAX_SYSTEM; i++) {
			if (systems[i] != null) {
				// Calls onResume on each system.
				systems[i].onResume();
			}
		}
	}
}
