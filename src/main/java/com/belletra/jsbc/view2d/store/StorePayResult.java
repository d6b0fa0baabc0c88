/*
 * Credits a finished store payment. It looks up the product by name, adds its multiplier to the
 * matching prop count or its goldAmount to the coins, saves, then hands the display update to the
 * UI thread.
 */
package com.belletra.jsbc.view2d.store;

import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayProduct;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

/**
 * A paid store item: the props add product.multiplier, the coin packs product.goldAmount; saved
 * before the success dialog is posted to the UI thread.
 */
final class StorePayResult extends PayResult {
	final Store store;
	private final String name;

	StorePayResult(Store store, String name) {
		this.store = store;
		this.name = name;
	}

	@Override
	public final void onFinished() {
		PayProduct product = Fee.getInstance().findItem(name);
		// These names must match PROPS in Store. Any other name, whether a coin pack or not, falls
		// to default and adds coins.
		switch (name) {
		case "SpeedUp":
			PlayerData.setSpeedUp(PlayerData.getSpeedUp() + product.multiplier);
			break;
		case "Missile":
			PlayerData.setMissile(PlayerData.getMissile() + product.multiplier);
			break;
		case "Mine":
			PlayerData.setMine(PlayerData.getMine() + product.multiplier);
			break;
		case "AddSpeed":
			PlayerData.setNitrogen(PlayerData.getNitrogen() + product.multiplier);
			break;
		case "AddTime":
			PlayerData.setOverTime(PlayerData.getOverTime() + product.multiplier);
			break;
		case "DoublePrize":
			PlayerData.setDoubleItem(PlayerData.getDoubleItem() + product.multiplier);
			break;
		case "AutoEatGold":
			PlayerData.setAttrace(PlayerData.getAttrace() + product.multiplier);
			break;
		default: // Gold, Gold4Yuan
			PlayerData.setMoney(PlayerData.getMoney() + product.goldAmount);
			break;
		}
		PlayerDataManager.savePlayerData(store.getApplicationContext());
		// View.post queues the runnable on the UI thread, so the dialog is shown there whichever
		// thread calls onFinished.
		store.getWindow().getDecorView().post(new BuySuccessRunnable(store));
	}
}
