/*
 * Receives the result of the purchase started by GooglePlayFee.pay and finishes the order from the
 * owner's pending fields. On failure it clears purchasing, refreshes the HUD, shows an error and
 * reports code 2 to the pay point and the callback. On success it resets the purchase record and
 * checks the SKU against every product id. It then reports the amount, calls onFinished, records
 * the billing and starts consumption. An unknown SKU is reported as code 2 and is not consumed.
 */
package com.belletra.jsbc.thridparty;

import android.util.Log;

import com.googleIAP.util.BillingResult;
import com.googleIAP.util.PurchaseCallback;
import com.googleIAP.util.PurchaseRecord;
import com.belletra.jsbc.messaging.ItemMessenger;

final class PurchaseFinishedListener implements PurchaseCallback {
	final GooglePlayFee owner;

	PurchaseFinishedListener(GooglePlayFee gpf) {
		this.owner = gpf;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result) {
		Log.d("GOOGLE PLAY IAP", "Purchase finished: " + result
				+ ", purchase: " + null);

		// if we were disposed of in the meantime, quit.
		if (GooglePlayFee.billingHelper == null)
			return;

		// The failure path reports code 2, the same code the unknown-SKU branch uses.
		if (result.isFailure()) {
			owner.purchasing = false;
			ItemMessenger.sendHudRefresh();
			owner.showError("Error purchasing: " + result);
			owner.reportPayPoint(2, owner.pendingItemName);
			owner.pendingCallback.showMessage(owner.activity, 2);
			return;
		}

		GooglePlayFee.resetSetup();

		Log.d("GOOGLE PLAY IAP", "Purchase successful.");
		// purchasing is cleared before the SKU check, so both branches below leave the owner ready
		// for a new pay call.
		owner.purchasing = false;
		// Check which product the user paid for.
		if (PurchaseRecord.getSku().equals(GooglePlayFee.productIds[0])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[1])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[2])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[3])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[4])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[5])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[6])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[7])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[8])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[9])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[10])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[11])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[12])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[13])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[14])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[15])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[16])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[17])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[18])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[19])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[20])
				|| PurchaseRecord.getSku().equals(GooglePlayFee.productIds[21])) {
			ItemMessenger.sendHudRefresh();
			// The response is filled as SUCCESS with message "0", which reportBilling records
			// below.
			PayResponse payResult = new PayResponse();
			payResult.result = (PayResult.Result.SUCCESS);
			payResult.message = ("0");

			if (payResult.result == PayResult.Result.SUCCESS) {
				// Credits first, then calls back; reportBilling gets the amount divided by 100 in
				// integer math, so 600 gives 6.
				owner.reportRmb(owner.pendingItemName, owner.pendingAmount);
				owner.pendingCallback.onFinished();
			}
			else if (payResult.result == PayResult.Result.FAILED) {
				owner.reportPayPoint(2, owner.pendingItemName);
				owner.pendingCallback.showMessage(owner.activity, 2);
			}
			else if (payResult.result == PayResult.Result.CANCEL) {
				owner.reportPayPoint(4, owner.pendingItemName);
				owner.pendingCallback.showMessage(owner.activity, 4);
			}
			else {
				owner.reportPayPoint(2, owner.pendingItemName);
				owner.pendingCallback.showMessage(owner.activity, 2);
			}
			owner.reportBilling(payResult.result.toString(), owner.pendingOrderId,
					owner.pendingItemName, payResult.message, Fee.PaySdkType.GAME_BASE.ordinal(), 
					owner.pendingAmount/100);
			// consume the purchase right away
			Log.d("GOOGLE PLAY IAP",
					"Purchase is gas. Starting gas consumption.");
			// Consumption starts only after delivery, and its result goes to
			// ConsumeFinishedListener.
			GooglePlayFee.billingHelper.consume(owner.consumeListener);
		} else {
			// A SKU outside productIds gets code 2; the HUD is not refreshed and nothing is
			// consumed.
			owner.reportPayPoint(2, owner.pendingItemName);
			owner.pendingCallback.showMessage(owner.activity, 2);
		}
	}
}
