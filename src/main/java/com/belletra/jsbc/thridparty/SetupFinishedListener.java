/*
 * Continues GooglePlayFee's setup. A failed setup shows an error dialog through the owner, and a
 * helper disposed in the meantime ends the chain. Otherwise it starts the inventory query, whose
 * result goes to the owner's inventoryListener.
 */
package com.belletra.jsbc.thridparty;

import android.util.Log;

import com.googleIAP.util.BillingResult;
import com.googleIAP.util.SetupCallback;

final class SetupFinishedListener implements SetupCallback {
	final GooglePlayFee owner;

	SetupFinishedListener(GooglePlayFee gpf) {
		owner = gpf;
	}

	@Override
	public final void onSetupFinished(BillingResult result) {
		// The setup result is checked before the null check, so a failed setup still shows its
		// dialog after disposal.
		if (!result.isSuccess()) {
			owner.showError("Problem setting up in-app billing: " + result);
			return;
		}
		// Have we been disposed of in the meantime? If so, quit.
		if (GooglePlayFee.billingHelper == null) {
			System.out.println("mHelper null");
			return;
		}

		// Billing is set up; query the inventory of owned items.
		Log.d("GOOGLE PLAY IAP", "Setup successful. Querying inventory.");
		GooglePlayFee.billingHelper.queryInventory(owner.inventoryListener);
	}
}
