// Stand-in for the billing helper's callback InventoryCallback (com.googleIAP.util).
package com.googleIAP.util;

public interface InventoryCallback {

	void onQueryInventoryFinished(BillingResult result);
}
