/*
 * Pause-button click handler that forwards to ItemMessenger.sendPauseWithDialog, keeping the HUD
 * reference it was built with.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.messaging.ItemMessenger;

/** 暂停按钮 */
final class HudPauseClickListener implements View.OnClickListener {
	final GameHud owner;
	HudPauseClickListener(GameHud owner) {
		this.owner = owner;
	}
	/**
	 * Only sends a HUD-show message; the owner is not used.
	 */
	public final void onClick(View view) {
		ItemMessenger.sendPauseWithDialog();
	}
}
