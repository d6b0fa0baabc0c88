/*
 * Payment callback for purchases started by GameHud.buyItem. On finish it looks up the product by
 * item name and adds its multiplier to the item's stored count. It then saves player data and
 * posts PurchaseSuccessRunnable so the button refresh and toast run on the UI thread.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayProduct;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

/**
 * 游戏中购买道具结果的回调方法
 */
final class PurchaseResult extends PayResult {
	final GameHud owner;
	private final String itemName;
	private final int itemId;

	PurchaseResult(GameHud owner, String itemName, int itemId) {
		this.owner = owner;
		this.itemName = itemName;
		this.itemId = itemId;
	}

	@Override
	public final void onFinished() {
		PayProduct product = Fee.getInstance().findItem(itemName);
		// The count changes before the UI step is posted, so the refresh in
		// PurchaseSuccessRunnable reads the new value.
		GameHud.addItemCount(itemId, product.multiplier);
		PlayerDataManager.savePlayerData(owner.activity);
		owner.activity.getWindow().getDecorView().post(
				new PurchaseSuccessRunnable(this, itemId));
	}
}
