// Stand-in for the billing helper's callback PurchaseCallback (com.googleIAP.util).
package com.googleIAP.util;

public interface PurchaseCallback {

	void onPurchaseFinished(BillingResult result);
}
