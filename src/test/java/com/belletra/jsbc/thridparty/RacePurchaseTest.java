package com.belletra.jsbc.thridparty;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.framework.RaceDriver;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.prirelio.wildCarMain.BaseActivity;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.Menus;
import com.prirelio.wildCarMain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An item bought in a race through the HUD (payWithDialog), which pauses the game while paying. */
@RunWith(RobolectricTestRunner.class)
public class RacePurchaseTest {

	@Test(timeout = 120000)
	public void failedPurchaseResumesTheRace() throws Exception {
		java.lang.reflect.Field initDone = MainActivity.class.getDeclaredField("initDone");
		initDone.setAccessible(true);
		initDone.set(null, false);
		BaseActivity.reportInitialized = false;
		Fee.instance = null;
		GooglePlayFee.setupStarted = false;
		RaceDriver driver = RaceDriver.start(1);
		try {
			// After 3-2-1-GO, when the countdown thread has ended.
			driver.countdown();
			PlayerData.setSpeedUp(0);
			driver.activity.findViewById(R.id.itme_1).performClick();
			RaceDriver.idle();
			assertEquals(GameState.PAUSE, driver.renderer.getState());
			Dialog payDialog = ShadowDialog.getLatestDialog();
			Menus.press(payDialog.findViewById(R.id.store_positiveButton));

			assertEquals("pay failed", ShadowToast.getTextOfLatestToast());
			assertEquals(0, PlayerData.getSpeedUp());
			assertEquals(GameState.RUNNING, driver.renderer.getState());
		} finally {
			driver.activity.finish();
			RaceDriver.idle();
		}
	}
}
