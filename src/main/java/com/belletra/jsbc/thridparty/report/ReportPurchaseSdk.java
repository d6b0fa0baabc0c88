/*
 * Abstract purchase reporter. Each implementation receives the item name, order id, return code,
 * channel, extra info, quantity and total cost.
 */
package com.belletra.jsbc.thridparty.report;

/**
 * Reports a billing result. Report.purchaseSdk holds the active instance; Fee.reportBilling calls it.
 */
public abstract class ReportPurchaseSdk {

	public abstract void onPurchase(String propName, final String sdkOrderId,
			final String sdkReturnCode, final String providerChannel, final String sdkInfo,
			final int count, final double totalCost);
}
