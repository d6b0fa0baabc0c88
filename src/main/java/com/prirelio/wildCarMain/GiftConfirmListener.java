/*
 * Handles the confirm button of the gift-reminder dialog shown on exit. It releases the music
 * player, dismisses the dialog and saves player data, then ends the process: directly under the
 * GAME_BASE pay SDK, otherwise through MainActivity.exitApp, which first finishes the home screen.
 */
package com.prirelio.wildCarMain;

import android.content.DialogInterface;

import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.jsbc.config.GameConfigFlags;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.thridparty.report.ReportAccountSdk;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

final class GiftConfirmListener implements DialogInterface.OnClickListener{
	final MainActivity activity;
	GiftConfirmListener(MainActivity activity){this.activity = activity;}
	@Override
	public final void onClick(final DialogInterface dialog, final int which){
		MusicPlayer.getInstance().release();
		dialog.dismiss();

		ReportAccountSdk accountSdk = Report.accountSdk;

		// Player data is saved before either exit path so progress is written before the process
		// ends.
		PlayerDataManager.savePlayerData(this.activity.getApplicationContext());
		if (GameConfigFlags.paySdkType == Fee.PaySdkType.GAME_BASE){
			System.exit(0);
		}else{
			this.activity.exitApp();
		}
	}
}
