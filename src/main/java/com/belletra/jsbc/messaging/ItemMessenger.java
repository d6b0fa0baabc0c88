/*
 * Forwards item and coin events to the event listener registered under "CAR", and posts pause and
 * HUD messages to GameContext.handler. Item and coin calls run at once on the caller's thread. The
 * three send methods queue an android Message so that the handler's thread acts on it later, and
 * each one does nothing when the handler is null.
 */
package com.belletra.jsbc.messaging;

import android.os.Message;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.components.GameEventListener;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.framework.GameRegistry;
import com.belletra.f3d.util.GameContext;

/**
 * 不同线程间传递更新游戏Item状态信息
 * 
 */
public final class ItemMessenger {
	
	/**
	 * 通知元宝变化
	 */
	public static void sendCoinChange(int change) {
		// The change is boxed so it can travel as the event's data object.
		GameRegistry.getEventListener("CAR").onEventWithData(3504, Integer.valueOf(change));
	}
	
	public static void useItem(String itemType, Entity carEntity) {
		GameEventListener carListener = GameRegistry.getEventListener("CAR");
		
		// Matching is exact and case-sensitive. Only Missile and Mine also play a sound, and they
		// play it after the event is dispatched.
		if (itemType.equals("SpeedUp")) {
			carListener.onEventWithData(3304, carEntity);
		} else if (itemType.equals("Missile")) {
			carListener.onEventWithData(3302, carEntity);
			SoundPlayer.getInstance().play(R.raw.missible);
		} else if (itemType.equals("Mine")) {
			carListener.onEventWithData(3303, carEntity);
			SoundPlayer.getInstance().play(R.raw.mine);
		} else if (itemType.equals("AddTime")) {
			carListener.onEventWithData(3700, carEntity);
		} else if (itemType.equals("DoublePrize")) {
			carListener.onEventWithData(3702, carEntity);
		} else if (itemType.equals("AutoEatGold")) {
			carListener.onEventWithData(3701, carEntity);
		} else if (itemType.equals("AddSpeed")) {
			carListener.onEventWithData(3703, carEntity);
		} else {
			// Any other type name, including one that differs only in case, ends in an unchecked
			// exception.
			throw new RuntimeException("尝试使用不存在的道具：" + itemType);
		}
	}

	/**
	 *  通知游戏暂停, 并显示暂停对话框.
	 */
	public static void sendPauseWithDialog() {
		if (GameContext.handler != null) {
			// Message.obtain takes a Message from Android's pool instead of allocating a new one.
			Message msg = Message.obtain();
			msg.what = 3400;
			// arg1 tells apart the two uses of what 3400: 1 here asks for the pause dialog, and 0
			// in sendHudHide asks for the HUD to hide.
			msg.arg1 = 1;
			GameContext.handler.sendMessage(msg);
		}
	}
	
	/**
	 *  通知HUD 该隐藏掉了.
	 */
	public static void sendHudHide() {
		if (GameContext.handler != null) {
			Message msg = Message.obtain();
			msg.what = 3400;
			msg.arg1 = 0;
			GameContext.handler.sendMessage(msg);
		}
	}
	/**
	 * 通知HUD 应该刷新内容了.
	 */
	public static void sendHudRefresh() {
		if (GameContext.handler != null) {
			Message msg = Message.obtain();
			msg.what = 3401;
			GameContext.handler.sendMessage(msg);
		}
	}
}
