/*
 * Runs on the UI thread after a store payment: it refreshes the coin display, then shows the
 * success dialog.
 */
package com.belletra.jsbc.view2d.store;

import com.belletra.jsbc.view2d.dialog.BuySuccessDialog;

final class BuySuccessRunnable implements Runnable {
	final Store store;

	BuySuccessRunnable(Store store) {
		this.store = store;
	}

	@Override
	public final void run() {
		store.showMoney();
		BuySuccessDialog.showBuySuccess(store);
	}
}
