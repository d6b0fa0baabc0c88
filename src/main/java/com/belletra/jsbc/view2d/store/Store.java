/*
 * Store screen where coin-pack buttons pay directly and a prop button opens a buy dialog. The
 * dialog's current prop is held in propIndex and its builder in builder, so the arrows and the buy
 * button act on the same selection. Every payment goes through Fee with a StorePayResult, which
 * credits and saves the purchase. The suppressPause handling matches the settings screen: set
 * before finishing, cleared on focus, checked in onPause.
 */
package com.belletra.jsbc.view2d.store;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.prirelio.wildCarMain.BaseActivity;
import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.dialog.StoreBuyPropDialogBuilder;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.util.ResultDisplay;

import java.util.Arrays;

/**
 * 商城: coin packs and props, each bought through Fee.
 */
public class Store extends BaseActivity {

	/** The props of the buy dialog, in the order its arrows turn through them. */
	static final String[] PROPS = { "SpeedUp", "Missile", "Mine", "AddSpeed", "AddTime", "DoublePrize", "AutoEatGold" };

	/**
	 * Index into PROPS of the prop the open dialog shows.
	 */
	int propIndex;
	/**
	 * Kept so turnProp can reach the dialog's view. It stays null until prop has run.
	 */
	StoreBuyPropDialogBuilder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_activity);
		showMoney();
	}

	final void showMoney() {
		// Shows one style 1 digit image for each digit of the saved coin count.
		ResultDisplay.showNumber((ViewGroup) findViewById(R.id.money), getApplicationContext(), PlayerData.getMoney(), 1);
	}

	final void pay(String name) {
		Fee.getInstance().pay(name, new StorePayResult(this, name));
	}

	/**
	 * 金币包: the button's tag names the pack (Gold, Gold4Yuan).
	 */
	public void buy(View view) {
		pay((String) view.getTag());
	}

	/**
	 * 道具: the button's tag names the prop; the dialog's arrows turn to the other props.
	 */
	public void prop(View view) {
		// The tag must be one of PROPS. Any other tag gives -1, and PROPS[-1] throws
		// ArrayIndexOutOfBoundsException.
		propIndex = Arrays.asList(PROPS).indexOf(view.getTag());
		builder = new StoreBuyPropDialogBuilder(this, Fee.getInstance().getDrawableId(PROPS[propIndex]));
		builder.setLeftListener(new PropTurnListener(this, PROPS.length - 1));
		builder.setRightListener(new PropTurnListener(this, 1));
		builder.setPositiveListener(new PropBuyListener(this));
		builder.build().show();
	}

	final void turnProp(int step) {
		// Wraps modulo 7: index 6 plus step 1 gives 0, and index 0 plus step 6 gives 6.
		propIndex = (propIndex + step) % PROPS.length;
		builder.view.findViewById(R.id.store_title).setBackgroundResource(Fee.getInstance().getDrawableId(PROPS[propIndex]));
	}

	@Override
	public void next(View view) {
	}

	@Override
	public void back(View view) {
		back();
	}

	private void back() {
		PlayerDataManager.suppressPause = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void store(View view) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			PlayerDataManager.suppressPause = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		if (!PlayerDataManager.suppressPause) {
			MusicPlayer.getInstance().pause();
		}
		super.onPause();
	}
}
