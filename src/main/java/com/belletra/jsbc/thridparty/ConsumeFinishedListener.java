/*
 * Receives the result of consuming a purchase, which PurchaseFinishedListener starts after
 * delivery, and ends that flow. It returns at once if the shared helper was disposed, only logs on
 * success, and shows an error dialog through the owner on failure.
 */
package com.belletra.jsbc.thridparty;

import android.util.Log;

import com.googleIAP.util.BillingResult;
import com.googleIAP.util.ConsumeCallback;
import com.googleIAP.util.PurchaseRecord;

final class ConsumeFinishedListener implements ConsumeCallback {
	final GooglePlayFee owner;

	ConsumeFinishedListener(GooglePlayFee gpf) {
		this.owner = gpf;
	}

	@Override
	public final void onConsumeFinished(PurchaseRecord purchase, BillingResult result) {
		Log.d("GOOGLE PLAY IAP", "Consumption finished. Purchase: " + purchase +
				", result: " + result);

		// if we were disposed of in the meantime, quit.
		if (GooglePlayFee.billingHelper == null)
			return;

		// Delivery and reporting already happened in PurchaseFinishedListener before consume was
		// started, so success here only logs.
		if (result.isSuccess()) {
			Log.d("GOOGLE PLAY IAP", "Consumption successful. Provisioning.");
		} else {
			owner.showError("Error while consuming: " + result);
		}

		Log.d("GOOGLE PLAY IAP", "End consumption flow.");
	}

}
