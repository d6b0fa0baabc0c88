/*
 * Tests the store screen opened from the main menu. Every purchase goes through a pay dialog.
 * Props stay unbought when the payment is refused, while a coin pack paid through
 * BillingHelper.payNextPurchase adds coins and saves them. The second test pins that an
 * ImageButton2 ignores a plain performClick and clicks only after its press animation has started
 * on the main looper.
 */
package com.belletra.jsbc.view2d.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belletra.gui.ImageButton2;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.googleIAP.util.BillingHelper;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.Menus;
import com.prirelio.wildCarMain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store: coin packs and props, bought through Fee. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoreTest {

	/**
	 * Set by openMissiles so the tests can read the store's coin row.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		Menus.reset();
	}

	/** Main menu, STORE, MISSILE: the buy dialog of the missiles. */
	private Dialog openMissiles() throws Exception {
		MainActivity main = Menus.launch();
		Menus.click(main, R.string.store);
		store = Menus.follow(main, Store.class).get();
		Menus.click(store.findViewById(R.id.store_missile));
		// The missile button opens the prop buy dialog, which is the latest dialog.
		return ShadowDialog.getLatestDialog();
	}

	/** A prop turned to in the buy dialog stays unbought while unpaid; a paid coin pack is added and saved. */
	@Test
	public void storeSellsPropsAndCoinsOnlyWhenPaid() throws Exception {
		Dialog prop = openMissiles();
		assertEquals("5000", Menus.digits(store.findViewById(R.id.money)));
		assertEquals(R.drawable.buy_pop_lxfd, Menus.background(prop.findViewById(R.id.store_title)));
		// The right arrow turns the dialog to the next prop, which changes its title background.
		Menus.press(prop.findViewById(R.id.store_dialog_right));
		assertEquals(R.drawable.buy_pop_pllb, Menus.background(prop.findViewById(R.id.store_title)));
		Menus.press(prop.findViewById(R.id.store_positiveButton));
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.buy_pop_pllb, Menus.background(pay.findViewById(R.id.buy_img)));
		Menus.press(pay.findViewById(R.id.store_positiveButton));
		assertEquals("pay failed", ShadowToast.getTextOfLatestToast());
		// The refused payment leaves the mine count at the 3 a new player has.
		assertEquals(3, PlayerData.getMine());

		// Clears Fee's two-second guard and its remembered dialog, so the coin purchase opens a
		// new pay dialog.
		Menus.payAgain();
		Menus.click(store.findViewById(R.id.store_gold));
		pay = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.buy_pop_money, Menus.background(pay.findViewById(R.id.buy_img)));
		// Only the next purchase is paid; Menus.reset puts the flag back to unpaid for later
		// tests.
		BillingHelper.payNextPurchase();
		Menus.press(pay.findViewById(R.id.store_positiveButton));
		assertEquals(" buy success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// 5000 starting coins plus the pack's 6000000 gives 6005000.
		assertEquals("6005000", Menus.digits(store.findViewById(R.id.money)));
		Menus.reload();
		assertEquals(6005000, PlayerData.getMoney());
		assertEquals(3, PlayerData.getMine());
	}

	/** An ImageButton2 clicks only through its press animation: a press plays it, then turns the dialog once. */
	@Test
	public void pressPlaysThePressAnimationThenClicksOnce() throws Exception {
		Dialog prop = openMissiles();
		ImageButton2 right = prop.findViewById(R.id.store_dialog_right);
		// A plain performClick does nothing: the title still shows the first prop.
		right.performClick();
		assertEquals(R.drawable.buy_pop_lxfd, Menus.background(prop.findViewById(R.id.store_title)));

		// Down and up start the press animation, but no frame has run without idling, so the title
		// is unchanged.
		Menus.touchDownAndUp(right);
		Animation played = right.getAnimation();
		// The played animation is compared with button_press by class and duration, since
		// Animation has no equality of its own.
		Animation pinned = AnimationUtils.loadAnimation(store, R.anim.button_press);
		assertEquals(pinned.getClass(), played.getClass());
		assertEquals(pinned.getDuration(), played.getDuration());
		assertEquals(R.drawable.buy_pop_lxfd, Menus.background(prop.findViewById(R.id.store_title)));
		// Idling runs the animation frames; the click follows and turns the dialog exactly once.
		Menus.idle();
		assertTrue(played.hasEnded());
		assertEquals(R.drawable.buy_pop_pllb, Menus.background(prop.findViewById(R.id.store_title)));
	}
}
