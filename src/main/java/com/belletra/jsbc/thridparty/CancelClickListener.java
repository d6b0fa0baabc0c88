/*
 * Handles the cancel button of Fee's pay dialog by force-dismissing the dialog, requesting a HUD
 * refresh and showing PayResult message 4 on the Fee's activity.
 */
package com.belletra.jsbc.thridparty;

import android.view.View;

import com.belletra.jsbc.messaging.ItemMessenger;

final class CancelClickListener implements View.OnClickListener {
	// ====================================
	// 连接点击事件
	// ====================================
	/**
	 * 点击取消按钮：关闭购买框并提示用户。
	 */
	@Override
	public void onClick(View v) {
		fee.forceDismissDialog();
		ItemMessenger.sendHudRefresh();
		result.showMessage(fee.activity, 4);
	}

	final Fee fee;
	private final PayResult result;

	CancelClickListener(Fee $base, PayResult $result) {
		this.fee = $base;
		this.result = $result;
	}
}
