// Stand-in for the billing helper's callback SetupCallback (com.googleIAP.util).
package com.googleIAP.util;

public interface SetupCallback {

	void onSetupFinished(BillingResult result);
}
