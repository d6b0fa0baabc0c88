/*
 * Handles the inventory query that SetupFinishedListener starts once billing is ready. It stops if
 * the shared helper was disposed, shows an error dialog through the owner on failure, and
 * otherwise only logs; nothing is read from the result.
 */
package com.belletra.jsbc.thridparty;

import android.util.Log;

import com.googleIAP.util.BillingResult;
import com.googleIAP.util.InventoryCallback;

final class InventoryQueryListener implements InventoryCallback {
	final GooglePlayFee owner;

	InventoryQueryListener(GooglePlayFee gpf) {
		this.owner = gpf;
	}

	@Override
	public final void onQueryInventoryFinished(BillingResult theResult) {
		Log.d("GOOGLE PLAY IAP", "Query inventory finished.");
		if (GooglePlayFee.billingHelper == null)
			return;

		// Is it a failure?
		if (theResult.isFailure()) {
			owner.showError("Failed to query inventory: " + theResult);
			return;
		}

		Log.d("GOOGLE PLAY IAP", "Query inventory was successful.");
	}

}
