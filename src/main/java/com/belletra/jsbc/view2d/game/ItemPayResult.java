/*
 * Payment callback for GoldPanel purchases: on finish it adds one item through
 * GoldPanel.addOneItem. It then posts ItemPaySuccessRunnable to the activity's decor view, so that
 * step runs on the UI thread.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.jsbc.thridparty.PayResult;

/**
 * 购买道具成功的回调
 */
final class ItemPayResult extends PayResult {
	final GoldPanel owner;
	private final int itemId;

	ItemPayResult(GoldPanel owner, int itemId) {
		this.owner = owner;
		this.itemId = itemId;
	}

	@Override
	public final void onFinished() {
		GoldPanel.addOneItem(this.itemId);
		this.owner.activity.getWindow().getDecorView().post(
				new ItemPaySuccessRunnable(this, this.itemId));
	}
}
