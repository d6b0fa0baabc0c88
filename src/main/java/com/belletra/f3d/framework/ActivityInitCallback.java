package com.belletra.f3d.framework;

import com.belletra.f3d.components.InitCallback;
import com.belletra.f3d.debug.Logger;

final class ActivityInitCallback implements InitCallback {
	final GameActivity activity;

	ActivityInitCallback(GameActivity activity) {
		this.activity = activity;
	}

	/**
	 * 当应用资源加载好后，会回调本方法， 并通知引擎显示游戏画面
	 */
	@Override
	public final void onInitialized() {
		Logger.log("Woo3d", "开始游戏!");
		// Reads game directly, so finish must not have cleared it before this runs.
		activity.setGameView(activity.game.getGLView());		
	}

}
