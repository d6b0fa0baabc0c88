/*
 * Records a paid upgrade of the CarStreng screen's car, saves player data and posts the success
 * step.
 */
package com.belletra.jsbc.view2d.streng;

import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

/**
 * 强化车辆的支付回调。
 */
final class PaymentCallback extends PayResult {
	final CarStreng ownerActivity;

	PaymentCallback(CarStreng ownerActivity) {
		this.ownerActivity = ownerActivity;
	}

	@Override
	public final void onFinished() {
		PlayerData.strengs.add(ownerActivity.carIndex);
		PlayerDataManager.savePlayerData(ownerActivity.getApplicationContext());
		// post runs StrengthenSuccessRunnable on the UI thread, whatever thread calls onFinished.
		ownerActivity.getWindow().getDecorView().post(new StrengthenSuccessRunnable(ownerActivity));
	}
}
