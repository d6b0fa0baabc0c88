/*
 * Handles "yes" on the exit dialog. Instead of quitting at once it shows a dialog that cannot be
 * cancelled, telling how long until the hourly login gift; its confirm button,
 * GiftConfirmListener, does the actual exit.
 */
package com.prirelio.wildCarMain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.belletra.jsbc.view2d.init2d.PlayerData;

import java.util.Date;

final class YesClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	YesClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		long lastLoginTime = PlayerData.lastLoginDate;
		// Minutes since the stored gift time, truncated by integer division: 25 minutes 59 seconds
		// gives 25, so the message reads "after 35 minutes".
		long diffMinutes = ((new Date()).getTime() - lastLoginTime) / 1000 / 60;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setMessage("after " + (60L - diffMinutes) + " minutes,  if you login again you can get a mystery gift ！");
		builder.setPositiveButton("sure", new GiftConfirmListener(this.activity));

		Dialog dialog2 = builder.create();
		// Not cancelable, so the back key or a tap outside cannot skip the confirm path that saves
		// data and exits.
		dialog2.setCancelable(false);
		dialog2.show();
	}
}
