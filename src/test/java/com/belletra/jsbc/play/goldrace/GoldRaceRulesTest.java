/*
 * Checks the gold race's payout rules directly against its systems, not through the HUD. coinValue
 * builds its own RaceTimer, GoldPrizeSystem and GoldCollisionSystem on the running race, so the
 * test sets the clock and the update calls itself, then reads the player's PrizeComponent after
 * each collectGold. The big coin's chance is a static on GoldRegion, and it is set to 100 and then
 * to 0 within one region. speedBuffTime fires the "AddSpeed" item through ItemMessenger and
 * follows the BuffComponent and MoveComponent frame by frame, each driver frame taking 100 ms.
 */
package com.belletra.jsbc.play.goldrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.framework.RaceDriver;
import com.belletra.jsbc.car.SpeedBuff;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.play.BuffComponent;
import com.belletra.jsbc.play.PrizeComponent;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.prirelio.wildCarMain.MainActivity;
import com.threed.jpct.Object3D;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gold race's rules: what a coin pays, the big coin's chance, the speed buff's time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GoldRaceRulesTest {

	@Before
	public void goldTrackOpen() {
		// the app's one-time start has run; a new player who has finished track 2
		Robolectric.buildActivity(MainActivity.class).setup();
		PlayerDataManager.initPlayerData(RuntimeEnvironment.getApplication());
		// Player records are untyped HashMaps keyed by "id". The id is compared as a string, so
		// the check does not depend on whether it is stored as a number or as text.
		for (Object record : PlayerData.maps) {
			if (((HashMap) record).get("id").toString().equals("2")) {
				((HashMap) record).put("ranking", 1);
			}
		}
	}

	@Test(timeout = 120000)
	public void coinValue() throws Exception {
		RaceDriver driver = RaceDriver.start(50);
		GoldRace race = (GoldRace) RaceManager.getCurrentRace();
		driver.countdown();
		PrizeComponent prize = (PrizeComponent) race.getPlayerEntity().getComponent(ComponentType.PRIZE);
		// A separately started timer is passed in, so these systems follow the time the test gives
		// them rather than the race's own clock.
		RaceTimer clock = new RaceTimer(race.getContext());
		clock.start();
		GoldPrizeSystem prizes = new GoldPrizeSystem(race, clock);
		GoldCollisionSystem coins = new GoldCollisionSystem(race, prizes);

		// in the first 5 s a coin pays its face value, once
		Object3D coin = GoldItem.create(400).getModel();
		// Collecting hides the coin's model.
		coins.collectGold(coin);
		assertFalse(coin.getVisibility());
		coins.collectGold(GoldItem.create(700).getModel());
		// Both coins fall in the first 5 s and pay face value: 400 + 700 = 1100.
		assertEquals(1100, prize.time);

		// then the rest of the limit (3 x the last haul, 150000 without one) is shared out over the
		// coins expected in the time left: 2 coins per 5 s, 40 s left, so 16 more
		prizes.update(5000);
		coins.collectGold(GoldItem.create(400).getModel());
		// After the update past 5 s, the rest of the limit is split across the coins still
		// expected. Integer division gives 148900 / 16 = 9306, so the total is 1100 + 9306 =
		// 10406.
		assertEquals(1100 + (150000 - 1100) / 16, prize.time);

		// the big coin of a region always comes at chance 100, never at 0, and pays its face value
		GoldRegion region = new GoldRegion(race.getContext(), coins, 320);
		region.setCoinValue(1000000);
		// The chance is static on GoldRegion, so it applies to every region. The test ends with it
		// set back to 0.
		GoldRegion.setGoldChance(100);
		// 300 regenerations make a single missed big coin at chance 100 show up as a failure.
		for (int i = 0; i < 300; i++) {
			region.reset();
			region.generateGoldLine();
			assertNotNull(region.getPickedGold());
		}
		long before = prize.time;
		coins.collectGold(region.getPickedGold().getModel());
		// The big coin skips the sharing formula and adds exactly its face value.
		assertEquals(before + 1000000, prize.time);
		GoldRegion.setGoldChance(0);
		for (int i = 0; i < 50; i++) {
			region.reset();
			region.generateGoldLine();
			assertNull(region.getPickedGold());
		}

		// near the end, with at most one more coin expected, a coin pays 888
		clock.addTime(39000);
		prizes.update(5000);
		before = prize.time;
		coins.collectGold(GoldItem.create(400).getModel());
		assertEquals(before + 888, prize.time);

		// Finishing the activity and idling lets the race shut down before the next test starts
		// one.
		driver.activity.finish();
		RaceDriver.idle();
	}

	@Test(timeout = 120000)
	public void speedBuffTime() throws Exception {
		RaceDriver driver = RaceDriver.start(50);
		GoldRace race = (GoldRace) RaceManager.getCurrentRace();
		BuffComponent buff = (BuffComponent) race.getPlayerEntity().getComponent(ComponentType.BUFF);
		MoveComponent move = (MoveComponent) race.getPlayerEntity().getComponent(ComponentType.MOVE);
		// The top speed is read before any buff, so it is the baseline the buff must return to.
		float top = move.maxSpeed;
		driver.countdown();

		// the gold race's nitro: the speed buff with 10 s more (a frame of 100 ms is gone)
		ItemMessenger.useItem("AddSpeed", null);
		driver.frames(1);
		assertTrue(buff.hasBuff());
		assertEquals(top * SpeedBuff.speedMultiplier + SpeedBuff.speedBonus, move.maxSpeed, 0.01f);
		long once = SpeedBuff.duration + 10000;
		// One frame of 100 ms has already passed since the use, so the remaining time is once -
		// 100.
		assertEquals(once - 100, buff.getBuff().getTimeLeft());

		// used again while it runs, it adds its time to what is left
		ItemMessenger.useItem("AddSpeed", null);
		driver.frames(1);
		long left = buff.getBuff().getTimeLeft();
		// The second use adds once to the once - 100 still left, and the next frame takes 100 ms
		// off: 2 * once - 200.
		assertEquals(2 * once - 200, left);

		// it ends when its time has run out, and the top speed is back
		buff.update(left - 1);
		assertTrue(buff.hasBuff());
		driver.frames(1);
		assertFalse(buff.hasBuff());
		// A tolerance of zero requires the top speed to be restored exactly, not approximately.
		assertEquals(top, move.maxSpeed, 0f);

		driver.activity.finish();
		RaceDriver.idle();
	}
}
