/*
 * Switches the control mode kept in PlayerData.operationMode when the GoldPanel's mode button is
 * clicked. Mode 0 means tilting the phone and uses the gravity icon; mode 1 means tapping both
 * screen sides and uses the touch icon. Each branch updates the icon, shows a short toast, stores
 * the new mode, passes it to ItemMessenger.sendCoinChange and saves player data.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.Toast;

import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

/** 重力/方向切换 */
final class ControlModeClickListener implements View.OnClickListener {
	final GoldPanel owner;

	ControlModeClickListener(GoldPanel owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		// Only mode 0 leads to mode 1; any other stored value, not only 1, switches back to 0.
		if (PlayerData.operationMode == 0) {
			owner.gravityButton.setBackgroundResource(
					R.drawable.game_touch);
			Toast.makeText(owner.activity, "Tap the screen on both sides to control the car", Toast.LENGTH_SHORT)
					.show();
			PlayerData.operationMode = 1;
			ItemMessenger.sendCoinChange(1);
			PlayerData.operationMode = 1;
			PlayerDataManager.savePlayerData(owner.activity);
		} else {
			owner.gravityButton.setBackgroundResource(
					R.drawable.game_gravity);
			Toast.makeText(owner.activity, "Tilt the phone to control the car", Toast.LENGTH_SHORT)
					.show();
			PlayerData.operationMode = 0;
			ItemMessenger.sendCoinChange(0);
			PlayerData.operationMode = 0;
			PlayerDataManager.savePlayerData(owner.activity);
		}
	}
}
