/*
 * Handles a tap on the free-item popup shown by GameHud.showFreeItem. It uses the named item
 * through ItemMessenger, then hides the popup and the guide hand.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.messaging.ItemMessenger;

/**
 * 免费道具的点击监听回调方法
 */
final class FreeItemClickListener implements View.OnClickListener {
	final GameHud owner;
	private final String itemName;
	private final View view;

	FreeItemClickListener(GameHud owner, String itemName, View view) {
		this.owner = owner;
		this.itemName = itemName;
		this.view = view;
	}

	public final void onClick(View clicked) {
		ItemMessenger.useItem(itemName, null);
		view.setVisibility(View.GONE);
		View guideHand = (ImageView) owner.view.findViewById(R.id.guide_hand);
		if (guideHand.getVisibility() != View.GONE) {
			guideHand.setVisibility(View.GONE);
		}
		// Clearing the flag lets the next showFreeItem call display a new item.
		owner.freeItemShown = false;
	}
}
