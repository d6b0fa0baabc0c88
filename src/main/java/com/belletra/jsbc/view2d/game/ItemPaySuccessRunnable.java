/*
 * Applies a bought item through GoldPanel.useItem2D, using the result's owner and the item id
 * captured when the runnable was built.
 */
package com.belletra.jsbc.view2d.game;

/**
 * 购买黄金赛道道具成功后执行的动作
 */
final class ItemPaySuccessRunnable implements Runnable {
	final ItemPayResult result;
	private final int itemId;

	ItemPaySuccessRunnable(ItemPayResult result, int itemId) {
		this.result = result;
		this.itemId = itemId;
	}

	/**
	 * Runs on the UI thread. The bought item is used at once, which also redraws and saves its count.
	 */
	public final void run() {
		GoldPanel.useItem2D(result.owner, itemId);
	}
}
