/*
 * Drives the car-choice screen through the shared Menus helpers. Each test resets the app's
 * statics, launches the main menu and follows START into SelectCar. It then acts on views and
 * checks PlayerData and the activity started next. No purchase is paid here, so every pay dialog
 * ends in the "pay failed" toast and changes nothing; only buying with coins succeeds, when the
 * money covers the price. The swipe helper feeds touch events straight to the gallery and idles
 * the main looper so that the new selection reaches PlayerData.carIndex.
 */
package com.belletra.jsbc.view2d.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belletra.gui.ImageButton2;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.Menus;
import com.prirelio.wildCarMain.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing, buying and strengthening a car. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SelectCarTest {

	@Before
	public void setUp() throws Exception {
		// Must run before every launch, because player state lives in statics and a saved file
		// that outlive a single test in the same sandbox.
		Menus.reset();
	}

	/**
	 * The SelectCar activity is built from the intent MainActivity started on START; follow checks
	 * its class and runs its setup.
	 */
	private static SelectCar openSelectCar() throws Exception {
		MainActivity main = Menus.launch();
		Menus.click(main, R.string.start);
		return Menus.follow(main, SelectCar.class).get();
	}

	/** Selecting a car: browse, pay real money when the coins fall short (unpaid), buy with coins, go on. */
	@Test
	public void carsAreBrowsedBoughtWithCoinsAndChosen() throws Exception {
		SelectCar select = openSelectCar();
		// Car 0 is owned from the start, so its price row reads 0.
		assertEquals("0", Menus.digits(select.findViewById(R.id.select_car_price)));
		// Swiping from 80% to 20% of the gallery's width moves the choice one car forward, from
		// car 0 to car 1.
		swipe(select.carsView, 0.8f, 0.2f);
		assertEquals(1, PlayerData.carIndex);
		// Pressing the third child of llayout goes through the button's press animation; after it,
		// car 2 is chosen.
		Menus.press((ImageButton2) ((ViewGroup) select.findViewById(R.id.llayout)).getChildAt(2));
		assertEquals(2, PlayerData.carIndex);
		assertEquals("6", Menus.digits(select.findViewById(R.id.select_car_price)));
		Menus.click(select.findViewById(R.id.select_car_left));
		assertEquals(1, PlayerData.carIndex);
		assertEquals("3", Menus.digits(select.findViewById(R.id.select_car_price)));
		assertEquals(4, ((ViewGroup) select.findViewById(R.id.select_car_bar1)).getChildCount());
		// Car 1 is not owned, so NEXT shows the buy background instead of the next-page one.
		assertEquals(R.drawable.selecter_buy, Menus.background(select.findViewById(R.id.next)));

		// 30000 coins turns out below to be exactly the price of car 1, so 29999 is one coin short
		// and NEXT opens the pay dialog.
		PlayerData.setMoney(29999);
		Menus.click(select.findViewById(R.id.next));
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.buy_pop_lbjn, Menus.background(pay.findViewById(R.id.buy_img)));
		// Refused payment: the toast shows, the owned list stays [0] and the coins are untouched.
		Menus.press(pay.findViewById(R.id.store_positiveButton));
		assertEquals("pay failed", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(0), PlayerData.cars);
		assertEquals(29999, PlayerData.getMoney());

		// Exactly the price: NEXT buys car 1 with coins and leaves 30000 - 30000 = 0.
		PlayerData.setMoney(30000);
		Menus.click(select.findViewById(R.id.next));
		// Reloading from the saved file proves the purchase was written out and was not only held
		// in the statics.
		Menus.reload();
		assertEquals(Arrays.asList(0, 1), PlayerData.cars);
		assertEquals(0, PlayerData.getMoney());
		assertEquals("0", Menus.digits(select.findViewById(R.id.money2)));
		assertEquals(R.drawable.selecter_page_next, Menus.background(select.findViewById(R.id.next)));

		// Now that car 1 is owned, NEXT starts SelectMap and finishes this screen.
		Menus.click(select.findViewById(R.id.next));
		assertEquals(SelectMap.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		assertTrue(select.isFinishing());
	}

	/** Drags a finger across the gallery, from and to the given fractions of its width. */
	private static void swipe(View gallery, float from, float to) {
		// The finger moves along the vertical middle of the gallery.
		float y = gallery.getHeight() / 2f;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The four actions take these x fractions: down at from, moves to the midpoint and to to,
		// up at to. For 0.8 to 0.2 this gives 0.8, 0.5, 0.2, 0.2 of the width.
		float[] xs = { from, (from + to) / 2, to, to };
		for (int i = 0; i < actions.length; i++) {
			// Event times are 20 ms apart so the gallery sees a timed motion. Each event is
			// recycled after dispatch because obtain takes it from a pool.
			MotionEvent event = MotionEvent.obtain(0, i * 20, actions[i], xs[i] * gallery.getWidth(), y, 0);
			gallery.dispatchTouchEvent(event);
			event.recycle();
		}
		// Runs the gallery's posted scrolling and selection work.
		Menus.idle();
	}

	/** Strengthening a car: the stats of the car, strengthening refused while unpaid, back to the car choice. */
	@Test
	public void strengtheningIsPaidForAndGoesBackToTheCars() throws Exception {
		SelectCar select = openSelectCar();
		// Strengthening opens CarStreng for the chosen car, which the "index" extra carries as 0.
		Menus.click(select.findViewById(R.id.select_car_streng));
		CarStreng streng = Menus.follow(select, CarStreng.class).get();
		assertEquals(0, streng.getIntent().getIntExtra("index", -1));
		assertEquals(5, ((ViewGroup) streng.findViewById(R.id.streng_bar1)).getChildCount());
		// 5000 is the coin count a new player starts with.
		assertEquals("5000", Menus.digits(streng.findViewById(R.id.money)));

		// The strengthen button opens a pay dialog; refusing it adds nothing to
		// PlayerData.strengs.
		Menus.click(streng, R.string.strengthen);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.streng_pop_dhf, Menus.background(pay.findViewById(R.id.buy_img)));
		Menus.press(pay.findViewById(R.id.store_positiveButton));
		assertEquals("pay failed", ShadowToast.getTextOfLatestToast());
		assertTrue(PlayerData.strengs.isEmpty());

		// Back does not just finish: it starts SelectCar again.
		Menus.click(streng.findViewById(R.id.streng_back));
		assertEquals(SelectCar.class.getName(), shadowOf(streng).getNextStartedActivity().getComponent().getClassName());
		assertTrue(streng.isFinishing());
	}

	/** The finish screen's offer of a better car (the "from" extra) never charges for a car owned. */
	@Test
	public void finishScreenOfferSkipsACarAlreadyOwned() throws Exception {
		// Launching first runs the one-time init and loads PlayerData, so the edits below are not
		// overwritten.
		Menus.launch();
		PlayerData.cars.add(2);
		PlayerData.carIndex = 0;
		PlayerData.setMoney(100000);
		// The "from" extra is what this test's name gives as the finish screen's offer; the
		// activity is built straight from that intent, not followed from the menu.
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.prirelio.wildCarMain", SelectCar.class.getName())
				.putExtra("from", "0");
		SelectCar select = Robolectric.buildActivity(SelectCar.class, intent).setup().get();
		Menus.idle();
		// The offer moves the choice from car 0 to car 2. Car 2 is already owned, so the coins
		// stay at 100000, no dialog opens and the screen stays.
		assertEquals(2, PlayerData.carIndex);
		assertEquals(Arrays.asList(0, 2), PlayerData.cars);
		assertEquals(100000, PlayerData.getMoney());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(select.isFinishing());
	}
}
