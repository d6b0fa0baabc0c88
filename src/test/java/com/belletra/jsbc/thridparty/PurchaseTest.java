/*
 * Runs the first car's strengthening purchase from the menus: MainActivity's start-up, SelectCar,
 * then CarStreng launched from the intent SelectCar started. Before each test, static start-up and
 * billing state is reset so that setup runs as on a fresh launch. The test tells BillingHelper to
 * pay the next purchase, taps through the pay dialog, and checks the toast, the recorded SKU, and
 * that the strengthening is still there after reloading player data.
 */
package com.belletra.jsbc.thridparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.googleIAP.util.BillingHelper;
import com.googleIAP.util.PurchaseRecord;
import com.prirelio.wildCarMain.BaseActivity;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.Menus;
import com.prirelio.wildCarMain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Strengthening the first car (SelectCar, then CarStreng), paid through Fee and the billing helper. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private CarStreng streng;

	@Before
	public void startApp() throws Exception {
		// initDone is private and static, so reflection is used to reset it, letting MainActivity
		// run its one-time setup again in this test.
		java.lang.reflect.Field initDone = MainActivity.class.getDeclaredField("initDone");
		initDone.setAccessible(true);
		initDone.set(null, false);
		BaseActivity.reportInitialized = false;
		// Clearing the instance makes Fee build a new one instead of reusing the one an earlier
		// test configured.
		Fee.instance = null;
		GooglePlayFee.setupStarted = false;
		// No race left running by an earlier test: the HUD messages would go to its handler.
		GameContext.handler = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		SelectCar select = Robolectric.buildActivity(SelectCar.class).setup().get();
		idle();
		select.streng(null);
		// Robolectric only records the started activity, so its intent is taken here and used to
		// build CarStreng by hand.
		Intent intent = shadowOf(select).getNextStartedActivity();
		streng = Robolectric.buildActivity(CarStreng.class, intent).setup().get();
		idle();
	}

	private static void idle() {
		// Runs everything posted to the main looper so far, such as work queued during activity
		// setup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps "strengthen" and then the pay dialog's buy button. */
	private void buy() {
		streng.streng(null);
		Dialog payDialog = ShadowDialog.getLatestDialog();
		// The buy button closes the dialog, which the next assertion checks.
		assertTrue(payDialog.isShowing());
		Menus.press(payDialog.findViewById(R.id.store_positiveButton));
		assertFalse(payDialog.isShowing());
	}

	@Test
	public void paidPurchaseIsGrantedAndSaved() {
		// Tells the billing helper to report the next purchase as paid rather than failed.
		BillingHelper.payNextPurchase();
		buy();
		assertEquals("Strengthening success !", ShadowToast.getTextOfLatestToast());
		assertEquals("008", PurchaseRecord.getSku());

		// Clearing the in-memory list before reloading shows that the purchase came back from
		// saved data, for car index 0.
		PlayerData.strengs.clear();
		PlayerDataManager.initPlayerData(streng);
		assertTrue(PlayerData.strengs.contains(0));
	}
}
