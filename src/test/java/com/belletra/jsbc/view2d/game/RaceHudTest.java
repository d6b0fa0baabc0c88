/*
 * Tests the race screen's 2D controls on races started by RaceDriver. The first test pauses the
 * start countdown by setting RaceActivity.isPaused and checks the countdown image stays the same
 * over 1.2 s waits, then lets it run once window focus returns. The second uses a missile through
 * its HUD button, checks the count is shown and saved, and at zero follows the purchase offer,
 * which the billing helper leaves unpaid. The third opens the pause dialog three times to check
 * continue, restart and exit.
 */
package com.belletra.jsbc.view2d.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belletra.f3d.framework.RaceDriver;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.prirelio.wildCarMain.Menus;
import com.prirelio.wildCarMain.R;
import com.prirelio.wildCarMain.RaceActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The race's 2D side: start countdown, item buttons, pause dialog. */
@RunWith(RobolectricTestRunner.class)
public class RaceHudTest {

	@Before
	public void reset() {
		// isPaused is static and one test sets it to true, so it is cleared before each test.
		RaceActivity.isPaused = false;
		PlayerDataManager.initPlayerData(RuntimeEnvironment.getApplication());
	}

	@Test(timeout = 60000)
	public void countdownStartsTheRaceOnlyWhileNotPaused() throws Exception {
		RaceDriver driver = RaceDriver.start(1);
		ViewGroup start = driver.activity.findViewById(R.id.game_start);
		ImageView startView = (ImageView) start.getChildAt(0);
		assertEquals(1, start.getChildCount());
		assertEquals(View.VISIBLE, startView.getVisibility());
		// The pause button stays disabled until the countdown has started the race.
		assertFalse(driver.activity.findViewById(R.id.game_pause).isEnabled());
		// Paused (as onPause leaves it), the count stops and the race does not start.
		RaceActivity.isPaused = true;
		// Waits past a step of the count, then runs what it posted, and records the image being
		// shown.
		Thread.sleep(1200);
		RaceDriver.idle();
		int shown = shadowOf(startView.getDrawable()).getCreatedFromResId();
		Thread.sleep(1200);
		RaceDriver.idle();
		// The same image after another 1.2 s shows the count did not move while paused.
		assertEquals(shown, shadowOf(startView.getDrawable()).getCreatedFromResId());
		assertEquals(Race.State.STOP, RaceManager.getCurrentRace().getState());

		// After focus is regained, the countdown runs to START, the start image is hidden and
		// pause becomes available.
		driver.activity.onWindowFocusChanged(true);
		assertEquals(Race.State.START, driver.countdown().getState());
		assertEquals(View.GONE, startView.getVisibility());
		assertTrue(driver.activity.findViewById(R.id.game_pause).isEnabled());
	}

	@Test(timeout = 60000)
	public void itemButtonUsesAnItemAndAtZeroTheUnpaidPurchaseGrantsNone() throws Exception {
		RaceDriver driver = RaceDriver.start(1);
		Race race = driver.countdown();
		PlayerData.setMissile(2);
		View missile = driver.activity.findViewById(R.id.itme_2);
		missile.performClick();
		driver.frames(1);
		// The click plus one frame uses one of two missiles.
		assertEquals(1, PlayerData.getMissile());
		ViewGroup count = driver.activity.findViewById(R.id.game_prop2_layout_num);
		assertEquals(1, count.getChildCount());
		// The count shows as a single digit view with the background num0_1.
		assertEquals(R.drawable.num0_1, shadowOf(count.getChildAt(0).getBackground()).getCreatedFromResId());
		PlayerDataManager.initPlayerData(driver.activity);
		// Reloading from storage still gives 1, so the use was saved and not just held in memory.
		assertEquals(1, PlayerData.getMissile());

		// At zero the button offers the purchase; the billing stand-in leaves it unpaid.
		PlayerData.setMissile(0);
		// lastPayClickTime is private on the shared Fee instance. Setting it to 0 keeps a value
		// left by earlier pay clicks from carrying into this click.
		Field clickGuard = Fee.class.getDeclaredField("lastPayClickTime");
		clickGuard.setAccessible(true);
		clickGuard.setLong(Fee.getInstance(), 0L);
		missile.performClick();
		RaceDriver.idle();
		// Showing the offer pauses the race.
		assertEquals(Race.State.PAUSE, race.getState());
		Dialog offer = ShadowDialog.getLatestDialog();
		Menus.press(offer.findViewById(R.id.store_positiveButton));
		assertFalse(offer.isShowing());
		assertEquals("pay failed", ShadowToast.getTextOfLatestToast());
		// The unpaid purchase grants nothing, and closing the offer puts the race back to START.
		assertEquals(0, PlayerData.getMissile());
		assertEquals(Race.State.START, race.getState());
	}

	@Test(timeout = 60000)
	public void pauseDialogContinuesRestartsAndExits() throws Exception {
		RaceDriver driver = RaceDriver.start(1);
		Race race = driver.countdown();
		Dialog pause = pauseDialog(driver);
		assertEquals(Race.State.PAUSE, race.getState());
		Menus.press(pause.findViewById(R.id.dialog_game_continue));
		assertFalse(pause.isShowing());
		assertEquals(Race.State.START, race.getState());

		Menus.press(pauseDialog(driver).findViewById(R.id.dialog_game_again));
		driver.frames(1);
		// Restart takes effect one frame later, putting the race back to STOP with the countdown
		// image showing again.
		assertEquals(Race.State.STOP, race.getState());
		View startView = ((ViewGroup) driver.activity.findViewById(R.id.game_start)).getChildAt(0);
		assertEquals(View.VISIBLE, startView.getVisibility());
		assertEquals(Race.State.START, driver.countdown().getState());

		Menus.press(pauseDialog(driver).findViewById(R.id.dialog_game_exit));
		assertEquals(SelectMap.class.getName(),
				shadowOf(driver.activity).getNextStartedActivity().getComponent().getClassName());
		// Exit starts SelectMap and finishes the race activity.
		assertTrue(driver.activity.isFinishing());
	}

	/**
	 * Presses the HUD pause button and returns the dialog it opened, after checking that it is
	 * showing.
	 */
	private static Dialog pauseDialog(RaceDriver driver) {
		Menus.press(driver.activity.findViewById(R.id.game_pause));
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		return pause;
	}
}
