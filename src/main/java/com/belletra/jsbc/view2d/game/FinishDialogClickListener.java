/*
 * Try button of the trial-car dialog built in FinishResultView.showRestartDialog. For a rank worse
 * than third it decrements PlayerData.galleryIndex, then attaches the gold panel and sends message
 * 3503, the same message the next buttons send.
 */
package com.belletra.jsbc.view2d.game;

import android.content.DialogInterface;
import android.util.Log;

import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.view2d.init2d.PlayerData;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
	final FinishResultView owner;

	FinishDialogClickListener(FinishResultView owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if(owner.rank > 3){
			PlayerData.galleryIndex --;
		}
		
		GameViewManager.getInstance().attachGoldPanel();
		GameContext.handler.sendEmptyMessage(3503);
		Log.i("msg", "this is onClick");
	}
}
