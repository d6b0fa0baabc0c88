// Stand-in for the billing helper's callback ConsumeCallback (com.googleIAP.util).
package com.googleIAP.util;

public interface ConsumeCallback {

	void onConsumeFinished(PurchaseRecord purchase, BillingResult result);
}
