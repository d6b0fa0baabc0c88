/*
 * Tests the track screen, reached through START and then NEXT with the owned car. Track records
 * are HashMaps in PlayerData.maps, with "id", "time" and "ranking" keys. The tests edit those maps
 * directly, before or while the screen is open, browse the CoverFlow by position and check which
 * dialog or activity follows. Gallery positions and track ids differ: position 0 shows track 1,
 * position 2 gold track 50 and position 7 track 6. The controller is kept so that tearDown can
 * destroy the screen.
 */
package com.belletra.jsbc.view2d.selectmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.view2d.dialog.SimpleDialog;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.Menus;
import com.prirelio.wildCarMain.R;
import com.prirelio.wildCarMain.RaceActivity;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing a track, and the record and stage rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SelectMapTest {

	/**
	 * Stays null if a test fails before the screen opens; tearDown checks for that.
	 */
	private ActivityController<SelectMap> controller;
	private SelectMap map;

	@Before
	public void setUp() throws Exception {
		Menus.reset();
		// A static that a free gold race sets, cleared so the last test's assertion starts from
		// false.
		GoldRace.startBigGoldPending = false;
	}

	@After
	public void tearDown() {
		// stops GoldTimeThread
		if (controller != null) {
			controller.destroy();
		}
	}

	/** Main menu, START, NEXT with the owned car: the track choice. */
	private void openSelectMap() throws Exception {
		MainActivity main = Menus.launch();
		Menus.click(main, R.string.start);
		SelectCar select = Menus.follow(main, SelectCar.class).get();
		Menus.click(select.findViewById(R.id.next));
		controller = Menus.follow(select, SelectMap.class);
		map = controller.get();
	}

	/**
	 * setSelection jumps the gallery to a position; idling lets its selection listener update
	 * PlayerData.mapIndex.
	 */
	private void browse(int galleryPosition) {
		((CoverFlow) map.findViewById(R.id.coverflow)).setSelection(galleryPosition);
		Menus.idle();
	}

	/**
	 * Finds the record whose "id" equals mapId. The int is boxed to an Integer, so only Integer
	 * ids match. A missing track fails the test with its id.
	 */
	private static HashMap record(int mapId) {
		for (Object record : PlayerData.maps) {
			if (((HashMap) record).get("id").equals(mapId)) {
				return (HashMap) record;
			}
		}
		throw new AssertionError(mapId);
	}

	/** Best time, rank badge and coins of a track; a locked one stays locked unpaid; an open one races. */
	@Test
	public void tracksShowTheirRecordsAndAnOpenOneStartsTheRace() throws Exception {
		// Launching first loads PlayerData.maps so the edits below exist before openSelectMap
		// launches again.
		Menus.launch();
		// 83000 ms is 1 min 23 s, which the four time images show as 0123. Each image's resource
		// name, less its first five characters, gives one digit.
		record(1).put("time", 83000L);
		record(1).put("ranking", 1);
		openSelectMap();
		assertEquals(1, PlayerData.mapIndex);
		assertEquals(View.VISIBLE, map.findViewById(R.id.select_map_ranking).getVisibility());
		assertEquals(R.drawable.select_map_ranking_first, Menus.background(map.findViewById(R.id.select_map_ranking)));
		String time = "";
		for (int id : new int[] { R.id.select_map_map_time_1, R.id.select_map_map_time_2, R.id.select_map_map_time_3,
				R.id.select_map_map_time_4 }) {
			time += map.getResources().getResourceEntryName(Menus.background(map.findViewById(id))).substring(5);
		}
		assertEquals("0123", time);
		// The three coin amounts are 2500 and 2500 x 2/3 and 1/3 with fractions dropped: 1666 and
		// 833.
		assertEquals("2500", Menus.digits(map.findViewById(R.id.select_map_one_money)));
		assertEquals("1666", Menus.digits(map.findViewById(R.id.select_map_two_money)));
		assertEquals("833", Menus.digits(map.findViewById(R.id.select_map_three_money)));

		// Position 7 is track 6, which a new player has locked.
		browse(7);
		assertEquals(6, PlayerData.mapIndex);
		assertEquals(View.VISIBLE, map.findViewById(R.id.select_map_map_lock).getVisibility());
		Menus.click(map, R.string.race);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.buy_pop_map, Menus.background(pay.findViewById(R.id.buy_img)));
		Menus.press(pay.findViewById(R.id.store_positiveButton));
		assertEquals("pay failed", ShadowToast.getTextOfLatestToast());
		// The refused payment leaves track 6 without a record time, -1.
		assertEquals(-1L, ResultDisplay.getRecordTime(6));
		assertNull(shadowOf(map).getNextStartedActivity());

		// Position 0 is track 1, which is open: race starts RaceActivity with
		// FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
		browse(0);
		Menus.click(map, R.string.race);
		Intent race = shadowOf(map).getNextStartedActivity();
		assertEquals(RaceActivity.class.getName(), race.getComponent().getClassName());
		assertTrue((race.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(1, PlayerData.mapIndex);
		assertTrue(map.isFinishing());
	}

	/**
	 * A gold track opens once the normal track before it has a rank; during its cooldown it asks
	 * for a ticket (unpaid: no race); after the cooldown a tap on it races for free.
	 */
	@Test
	public void goldTrackFollowsItsEntryAndCooldownRules() throws Exception {
		openSelectMap();
		// Position 2 is gold track 50; select_map_gold_wenhao shows while track 2 has no rank.
		browse(2);
		assertEquals(50, PlayerData.mapIndex);
		assertEquals(View.VISIBLE, map.findViewById(R.id.select_map_gold_wenhao).getVisibility());
		// Without a rank on track 2, race opens a SimpleDialog instead of a pay dialog; its
		// negative button only closes it.
		Menus.click(map, R.string.race);
		Dialog closed = ShadowDialog.getLatestDialog();
		assertTrue(closed instanceof SimpleDialog && closed.isShowing());
		Menus.press(closed.findViewById(R.id.map_gold_disentry_notive_negative));
		assertFalse(closed.isShowing());

		// A rank on track 2 opens the gold track. A record time of now puts it inside its
		// cooldown, so race asks for a ticket.
		record(2).put("ranking", 3);
		record(50).put("time", System.currentTimeMillis());
		Menus.click(map, R.string.race);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.buy_pop_hjsd, Menus.background(pay.findViewById(R.id.buy_img)));
		// The negative button of the ticket dialog also ends in the failure toast, and no race
		// starts.
		Menus.press(pay.findViewById(R.id.store_negativeButton));
		assertEquals("pay failed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());

		// A record time of 0 lies far enough in the past that the cooldown is over.
		record(50).put("time", 0L);
		CoverFlow covers = map.findViewById(R.id.coverflow);
		// A tap on the selected cover races without the race button and sets
		// GoldRace.startBigGoldPending.
		covers.performItemClick(covers.getSelectedView(), 2, covers.getSelectedItemId());
		Menus.idle();
		assertEquals(RaceActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		assertTrue(GoldRace.startBigGoldPending);
	}
}
