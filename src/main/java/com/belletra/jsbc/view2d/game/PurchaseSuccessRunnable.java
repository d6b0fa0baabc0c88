/*
 * Runs on the UI thread after a purchase has been saved: it redraws the bought item's button count
 * on the owning HUD and shows a short toast.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.Toast;

/**
 * 购买物品成功后执行的动作
 */
final class PurchaseSuccessRunnable implements Runnable {
	final PurchaseResult purchase;
	private final int itemId;

	PurchaseSuccessRunnable(PurchaseResult purchase, int itemId) {
		this.purchase = purchase;
		this.itemId = itemId;
	}

	public final void run() {
		purchase.owner.refreshProps(itemId);
		Toast.makeText(purchase.owner.activity, "buy success！",   
				Toast.LENGTH_SHORT).show();
	}
}
