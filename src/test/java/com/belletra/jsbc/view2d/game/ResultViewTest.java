/*
 * Drives the end-of-race screens the way a race's finish messages do, by calling GameViewManager
 * directly and waiting for the finish view's animations. Each test sets up saved player data
 * first. It then checks coins credited, the saved best time and rank, which images show, and where
 * the next button leads. The cases covered are a top-three finish, a lower finish, a gold track
 * result with the double item, and track 5's trial-car offer, which switches stages.
 */
package com.belletra.jsbc.view2d.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belletra.f3d.framework.RaceDriver;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.view2d.dialog.TryCarDialog;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.prirelio.wildCarMain.Menus;
import com.prirelio.wildCarMain.R;
import com.prirelio.wildCarMain.RaceActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The result views at a race's end, reached the way the 3D side reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ResultViewTest {

	@Before
	public void reset() {
		RaceActivity.isPaused = false;
		// A static left from an earlier test is put back before each test.
		ResultDisplay.previousCarIndex = -1;
		PlayerDataManager.initPlayerData(RuntimeEnvironment.getApplication());
	}

	/** What the race's finish messages (rank, time, finish) do, then the view runs to its end. */
	private static void finish(RaceDriver driver, int rank, long time) throws InterruptedException {
		GameViewManager.getInstance().setRank(rank);
		GameViewManager.getInstance().setRaceTime(time);
		GameViewManager.getInstance().showFinishView();
		View bottom = driver.activity.findViewById(R.id.finish_bottom);
		// Waits until the bottom bar is shown and its animation has been cleared, so its buttons
		// can be pressed.
		RaceDriver.waitFor(() -> bottom.getVisibility() == View.VISIBLE && bottom.getAnimation() == null);
	}

	private static void setRecord(int mapId, String key, Object value) {
		// Changes only the in-memory records. Tests that need the value at race start save it
		// afterwards.
		for (Object map : PlayerData.maps) {
			if (((HashMap) map).get("id").toString().equals("" + mapId)) {
				((HashMap) map).put(key, value);
			}
		}
	}

	@Test(timeout = 60000)
	public void topThreeFinishCreditsCoinsSavesBestTimeAndGoesOn() throws Exception {
		RaceDriver driver = RaceDriver.start(1);
		driver.countdown();
		int money = PlayerData.getMoney();
		finish(driver, 2, 65000);
		PlayerDataManager.initPlayerData(driver.activity);
		// Second place on track 1 credits 1666 coins. Reloading shows the coins, the 65000 ms time
		// and rank 2 were all saved.
		assertEquals(money + 1666, PlayerData.getMoney());
		assertEquals(65000, ResultDisplay.getBestTime(1));
		assertEquals(2, ResultDisplay.getRanking(1));
		ViewGroup bigNumber = driver.activity.findViewById(R.id.finish_big_num);
		assertEquals(View.VISIBLE, bigNumber.getVisibility());
		// The time shows as four digit views, the first with background finish_big_num_1.
		assertEquals(4, bigNumber.getChildCount());
		assertEquals(R.drawable.finish_big_num_1,
				shadowOf(bigNumber.getChildAt(0).getBackground()).getCreatedFromResId());
		View badge = driver.activity.findViewById(R.id.finish_top_ranking);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(R.drawable.finish_two, shadowOf(badge.getBackground()).getCreatedFromResId());

		Menus.press(driver.activity.findViewById(R.id.finish_third));
		// finish_third moves on to the next track, 2.
		assertEquals(2, PlayerData.mapIndex);
	}

	@Test(timeout = 60000)
	public void lowerFinishCreditsNothingButSavesABetterTime() throws Exception {
		// Stores a best time of 80000 ms and saves it so the race reads it, which makes 70000 ms
		// an improvement.
		setRecord(1, "time", 80000L);
		PlayerDataManager.savePlayerData(RuntimeEnvironment.getApplication());
		RaceDriver driver = RaceDriver.start(1);
		driver.countdown();
		int money = PlayerData.getMoney();
		finish(driver, 5, 70000);
		PlayerDataManager.initPlayerData(driver.activity);
		// Fifth place credits no coins but still saves the better time and the rank.
		assertEquals(money, PlayerData.getMoney());
		assertEquals(70000, ResultDisplay.getBestTime(1));
		assertEquals(5, ResultDisplay.getRanking(1));
		assertNotEquals(View.VISIBLE, driver.activity.findViewById(R.id.finish_big_num).getVisibility());

		Menus.press(driver.activity.findViewById(R.id.finish_third));
		Intent streng = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals(CarStreng.class.getName(), streng.getComponent().getClassName());
		// After a lower finish, finish_third opens CarStreng and closes the race.
		assertTrue(driver.activity.isFinishing());
	}

	@Test(timeout = 60000)
	public void goldResultCreditsTheWholeHaulTimesTheMultiplier() throws Exception {
		// Track 2 finished opens gold track 50, the third in the gallery.
		setRecord(2, "ranking", 1);
		PlayerData.galleryIndex = 2;
		PlayerData.setDoubleItem(1);
		PlayerDataManager.savePlayerData(RuntimeEnvironment.getApplication());
		RaceDriver driver = RaceDriver.start(50);
		driver.countdown();
		// The gold panel starts the track's cooldown.
		assertNotEquals(0, ResultDisplay.getRecordTime(50));
		// Uses the double item one frame before the finish.
		driver.activity.findViewById(R.id.gold_double).performClick();
		driver.frames(1);
		int money = PlayerData.getMoney();
		GameViewManager.getInstance().updateGoldMoney(250000);
		GameViewManager.getInstance().showFinishView();
		RaceDriver.idle();
		PlayerDataManager.initPlayerData(driver.activity);
		// The haul of 250000 is doubled: 500000 is credited to the money and stored as the track's
		// last haul.
		assertEquals(money + 500000, PlayerData.getMoney());
		assertEquals(500000, PlayerData.lastGetGoldRack50);

		Menus.press(driver.activity.findViewById(R.id.gold_finish_next));
		// Next after the gold track goes to track 3.
		assertEquals(3, PlayerData.mapIndex);
	}

	@Test(timeout = 90000)
	public void trackFiveOffersItsTrialCarUntilTheNextTopThreeFinish() throws Exception {
		// Every track open (as after buying "Map"), so track 6 follows track 5.
		ResultDisplay.initRecords();
		PlayerData.galleryIndex = 6;
		PlayerDataManager.savePlayerData(RuntimeEnvironment.getApplication());
		RaceDriver driver = RaceDriver.start(5);
		driver.countdown();
		finish(driver, 1, 90000);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer instanceof TryCarDialog);
		assertTrue(offer.isShowing());
		PlayerDataManager.initPlayerData(driver.activity);
		// First place on track 5 offers the trial car, with car index 1 and tryCar2 already saved.
		assertEquals(1, PlayerData.carIndex);
		assertTrue(PlayerData.tryCar2);

		Menus.press(offer.findViewById(R.id.try_car_try_button));
		// The try button moves the stage to track 6.
		assertEquals(6, PlayerData.mapIndex);
		// The stage switch waits for the UI thread to show the loading screen: draw that frame on
		// a thread of its own, as the GL thread does.
		Thread glThread = new Thread(() -> driver.renderer.onDrawFrame(null));
		glThread.start();
		// Waits until the frame has been drawn, so the new stage has started before the next
		// frames.
		RaceDriver.waitFor(() -> !glThread.isAlive());
		driver.frames(2);
		assertEquals(Race.State.START, driver.countdown().getState());
		finish(driver, 3, 90000);
		// A top-three finish on the next track puts the player back on car 0.
		assertEquals(0, PlayerData.carIndex);
	}
}
