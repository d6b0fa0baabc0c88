/*
 * Handles the confirm button of Fee's pay dialog. It first checks connectivity through
 * ConnectivityManager, preferring Wi-Fi and checking mobile only when Wi-Fi is not connected or
 * connecting. With neither available, it dismisses the dialog, refreshes the HUD and shows message
 * 8. Otherwise it dismisses the dialog and hands the order to the abstract pay of Fee.instance.
 */
package com.belletra.jsbc.thridparty;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.view.View;

import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.messaging.ItemMessenger;

final class PayClickListener implements View.OnClickListener {
	final Fee fee;
	private final PayResult result;
	private final boolean autoConfirm;
	private final String orderId;
	private final String iconKey;
	private final int quantity;
	private final int price;
	private final String title;
	private final String description;

	PayClickListener(Fee $base, PayResult $result, boolean $autoConfirm, String $orderId,
					 String $keyId, int $quantity, int $price, String $title, String $description) {
		this.fee = $base;
		this.result = $result;
		this.autoConfirm = $autoConfirm;
		this.orderId = $orderId;
		this.iconKey = $keyId;
		this.quantity = $quantity;
		this.price = $price;
		this.title = $title;
		this.description = $description;
	}

	@Override
	public void onClick(View v) {
		// "NONE" stays only if neither network is CONNECTED or CONNECTING, and that alone decides
		// whether payment proceeds.
		String mNetWorkType = "NONE";
		ConnectivityManager conn = (ConnectivityManager) fee.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo netMobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netWifi != null) {
			State mWifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (mWifi == State.CONNECTED || mWifi == State.CONNECTING) {
				mNetWorkType = "WIFI";
			}
		}
		if (netMobile != null) {
			if ("NONE".equals(mNetWorkType)) {
				State mMobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if (mMobile == State.CONNECTED || mMobile == State.CONNECTING) {
					mNetWorkType = "MOBILE";
				}
			}
		}
		Logger.log("BaseInformation", "checkNetworkInfo networkInfo = " + mNetWorkType);
		if ("NONE".equals(mNetWorkType)) {
			fee.forceDismissDialog();
			ItemMessenger.sendHudRefresh();
			result.showMessage(fee.activity, 8);
		} else {
			fee.forceDismissDialog();
			// autoConfirm is forwarded unchanged as the money flag. iconKey carries the product
			// name and title carries the product type from Fee.
			if (autoConfirm) {
				Fee.instance.pay(orderId, iconKey, price, title, true, result);
			} else {
				Fee.instance.pay(orderId, iconKey, price, title, false, result);
			}
		}

	}
}
