// Stand-in for the Google Play in-app billing helper (com.googleIAP.util.BillingHelper). It talks
// to no store and starts no activity (so it uses no request code): setup, the inventory query and
// consumption answer at once, and every purchase flow ends in a failure result (unpaid). Only a
// test's own call to payNextPurchase() makes the next purchase flow pay.
package com.googleIAP.util;

import android.app.Activity;

public final class BillingHelper {

	private static boolean payNext = false;

	private boolean disposed = false;

	public BillingHelper(Activity activity, String base64PublicKey) {
	}

	public void init() {
	}

	public void startSetup(SetupCallback listener) {
		checkNotDisposed();
		listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
	}

	public void queryInventory(InventoryCallback listener) {
		checkNotDisposed();
		listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."));
	}

	public void launchPurchaseFlow(Activity activity, String sku, String itemType,
			PurchaseCallback listener, String payload) {
		checkNotDisposed();
		if (!payNext) {
			listener.onPurchaseFinished(new BillingResult(BillingResult.NOT_PAID, "Purchase not paid."));
			return;
		}
		payNext = false;
		PurchaseRecord.last = new PurchaseRecord(sku);
		listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Success"));
	}

	/** Consumes the last purchase, if it is still owned. */
	public void consume(ConsumeCallback listener) {
		checkNotDisposed();
		PurchaseRecord purchase = PurchaseRecord.last;
		if (purchase == null || purchase.consumed) {
			listener.onConsumeFinished(purchase, new BillingResult(BillingResult.NOT_OWNED, "Item not owned."));
			return;
		}
		purchase.consumed = true;
		listener.onConsumeFinished(purchase, new BillingResult(BillingResult.OK, "Successful consume of sku " + purchase.sku));
	}

	public void dispose() {
		disposed = true;
	}

	/** For tests only: the next purchase flow pays. */
	public static void payNextPurchase() {
		payNext = true;
	}

	private void checkNotDisposed() {
		if (disposed) {
			throw new IllegalStateException("BillingHelper was disposed of.");
		}
	}
}
