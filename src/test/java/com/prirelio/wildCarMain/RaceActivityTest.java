/*
 * Plays races end to end. RaceDriver.start opens RaceActivity on a track id, countdown and frames
 * step the GL renderer by hand, and RaceDriver.idle runs the main looper. The tests send
 * GameContext.handler the numbered messages that the HUD and result views send, such as 3401 and
 * 3503. They read the current race from RaceManager and move cars through their ModelComponents
 * and Res.object3DCache. Some work runs on other threads, so waitFor polls a condition rather than
 * idling once.
 */
package com.prirelio.wildCarMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.framework.RaceDriver;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.loading.LoadingTask;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.play.BuffComponent;
import com.belletra.jsbc.play.ControllerComponent;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.PrizeComponent;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.normalrace.CheckpointScore;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A normal race and a gold race played from RaceActivity, the GL callbacks driven by RaceDriver. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RaceActivityTest {

	@Before
	public void freshPlayer() {
		// the app's one-time start has run; then a new player's save
		Robolectric.buildActivity(MainActivity.class).setup();
		// Reading the save after setup replaces any PlayerData changes an earlier test left in the
		// statics.
		PlayerDataManager.initPlayerData(RuntimeEnvironment.getApplication());
	}

	/** The gold track 50 opens once track 2 has been finished. */
	private static void openGoldTrack() {
		// Rank 1 on track 2 opens gold track 50. Ids are compared as strings, so both Integer and
		// String ids match.
		for (Object record : PlayerData.maps) {
			if (((HashMap) record).get("id").toString().equals("2")) {
				((HashMap) record).put("ranking", 1);
			}
		}
	}

	private static ModelComponent model(Entity car) {
		return (ModelComponent) car.getComponent(ComponentType.MODEL3D);
	}

	/** Puts the car at z (its x stays), for one frame. */
	private static void driveTo(RaceDriver driver, ModelComponent car, float z) {
		// Moves only along z, by the gap to the target; the frame lets the race see the new
		// position.
		car.translate(new SimpleVector(0, 0, z - car.getWorldPosition().z));
		driver.frames(1);
	}

	@Test(timeout = 120000)
	public void normalRace() throws Exception {
		// Track 1 starts in STOP, with the loading screen already gone.
		RaceDriver driver = RaceDriver.start(1);
		NormalRace race = (NormalRace) RaceManager.getCurrentRace();
		assertEquals(Race.State.STOP, race.getState());
		assertFalse(LoadingTask.isShowing());

		driver.countdown();
		assertEquals(Race.State.START, race.getState());
		ModelComponent player = model(race.getPlayerEntity());
		ModelComponent npc = model(race.getEntity(0));
		float playerZ = player.getWorldPosition().z;
		float npcZ = npc.getWorldPosition().z;
		driver.frames(10);
		// After 10 frames the player and the first NPC have each moved more than 100 units along
		// z.
		assertTrue(player.getWorldPosition().z > playerZ + 100);
		assertTrue(npc.getWorldPosition().z > npcZ + 100);

		// One frame after a SpeedUp is used, the player carries a buff.
		ItemMessenger.useItem("SpeedUp", null);
		driver.frames(1);
		assertTrue(((BuffComponent) race.getPlayerEntity().getComponent(ComponentType.BUFF)).hasBuff());

		// the HUD's pause: the game stops under the pause dialog until 3401
		ItemMessenger.sendPauseWithDialog();
		RaceDriver.idle();
		// Both the renderer and the race pause. Five more frames leave the player where it was,
		// compared through the vector's string form.
		assertEquals(GameState.PAUSE, driver.renderer.getState());
		assertEquals(Race.State.PAUSE, race.getState());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		SimpleVector paused = new SimpleVector(player.getWorldPosition());
		driver.frames(5);
		assertEquals(paused.toString(), player.getWorldPosition().toString());
		GameContext.handler.sendEmptyMessage(3401);
		RaceDriver.idle();
		assertEquals(GameState.RUNNING, driver.renderer.getState());
		assertEquals(Race.State.START, race.getState());

		// touch control (the HUD's mode switch sends 3504): a finger on the left half steers left
		ItemMessenger.sendCoinChange(1);
		// One frame lets the mode switch take effect before the touch.
		driver.frames(1);
		View glView = ((ViewGroup) driver.activity.findViewById(R.id.view_3d)).getChildAt(0);
		MoveComponent move = (MoveComponent) race.getPlayerEntity().getComponent(ComponentType.MOVE);
		// x = 100 of the 800-wide screen is in the left half, and y = 240 is the middle of the
		// 480-dp height. moveMode is 1 while the finger is down.
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 240, 0));
		assertEquals(1, move.moveMode);
		// held, the wheel stays at its limit and the camera rolls by that angle (tan = X.y / Y.y)
		driver.frames(40);
		float[] view = GameContext.camera.getCamera().getBack().values();
		float wheel = ((ControllerComponent) race.getPlayerEntity().getComponent(ComponentType.CONTROLLER)).angle;
		assertEquals(wheel, Math.atan(view[4] / view[5]), 0.02);
		// Lifting the finger sets moveMode back to 0.
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 240, 0));
		assertEquals(0, move.moveMode);

		// each crossing of the start line counts one lap; a lap ahead of the NPCs is first place
		CheckpointScore score = (CheckpointScore) race.getPlayerEntity().getComponent(ComponentType.SCORE);
		// The start line is the z of the "start" object's transformed centre.
		float line = ((Object3D) Res.object3DCache.get("start")).getTransformedCenter().z;
		int laps = race.getNormalRaceData().laps;
		while (score.getLap() < laps) {
			int lap = score.getLap();
			// 300 units before the line, then 1 past it: exactly one crossing, which adds one lap.
			driveTo(driver, player, line - 300);
			driveTo(driver, player, line + 1);
			assertEquals(lap + 1, score.getLap());
		}
		assertEquals(1, score.checkpoint);
		// The last lap leaves checkpoint 1 and the race FINISHING; 10 more frames reach FINISH and
		// show the finish layout.
		assertEquals(Race.State.FINISHING, race.getState());

		driver.frames(10);
		assertEquals(Race.State.FINISH, race.getState());
		assertNotNull(driver.activity.findViewById(R.id.finish_layout));

		// Closes the activity and runs its teardown before the next test.
		driver.activity.finish();
		RaceDriver.idle();
	}

	@Test(timeout = 120000)
	public void goldRace() throws Exception {
		openGoldTrack();
		RaceDriver driver = RaceDriver.start(50);
		GoldRace race = (GoldRace) RaceManager.getCurrentRace();
		// Entering the gold race sets its record time, the time that SelectMapTest's cooldown
		// check depends on.
		assertTrue(ResultDisplay.getRecordTime(50) > 0);
		driver.countdown();

		// 40 s on the clock: coins picked up on the way raise the prize, then time is over
		PrizeComponent prize = (PrizeComponent) race.getPlayerEntity().getComponent(ComponentType.PRIZE);
		// The latest alert before the clock runs out, possibly null; a new one marks the
		// time-over.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// 390 frames stay inside the clock: the prize has time and no new alert shows. 20 more
		// frames pass it, and waitFor polls until the time-over alert appears.
		driver.frames(390);
		RaceDriver.idle();
		assertTrue(prize.time > 0);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		driver.frames(20);
		RaceDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog timeOver = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, timeOver);
		assertTrue(timeOver.isShowing());

		// buying more time ends unpaid, so the prize dialog follows
		timeOver.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// (the pause it asks for runs on GLSurfaceView's own thread before the pay dialog shows)
		RaceDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.store_positiveButton) != null);
		// Presses the pay dialog's positive button; the payment is refused.
		Menus.press(ShadowDialog.getLatestDialog().findViewById(R.id.store_positiveButton));
		// (the failed purchase's error alert may show before or after it)
		RaceDriver.waitFor(() -> prizeDialog() != null);
		AlertDialog prizeDialog = prizeDialog();
		assertNotNull(prizeDialog);
		// The prize time at this point is the haul, which must be saved unchanged.
		long haul = prize.time;

		// no double prize: the race finishes and the haul is kept
		prizeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		RaceDriver.waitFor(() -> driver.activity.findViewById(R.id.gold_finish_gold_num) != null);
		assertEquals(Race.State.FINISH, race.getState());
		assertNotNull(driver.activity.findViewById(R.id.gold_finish_gold_num));
		assertEquals(haul, PlayerData.lastGetGoldRack50);

		driver.activity.finish();
		RaceDriver.idle();
	}

	/** The showing "double prize?" dialog, or null. */
	private static AlertDialog prizeDialog() {
		// Searches every shown dialog for one still showing whose message starts with "now you
		// get".
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog instanceof AlertDialog
					&& shadowOf((AlertDialog) dialog).getMessage().toString().startsWith("now you get")) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** 3503 with the next track still locked: the race is left for the track screen, which offers it for sale. */
	@Test(timeout = 60000)
	public void lockedNextTrackLeavesForTheTrackScreen() throws Exception {
		RaceDriver driver = RaceDriver.start(5);
		driver.countdown();
		// With galleryIndex at 6, 3503 finds the next track locked: it starts SelectMap with
		// "state" 1 and finishes the race.
		PlayerData.galleryIndex = 6;
		GameContext.handler.sendEmptyMessage(3503);
		RaceDriver.idle();
		Intent map = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals(SelectMap.class.getName(), map.getComponent().getClassName());
		assertEquals(1, map.getIntExtra("state", 0));
		assertTrue(driver.activity.isFinishing());
	}

	/** 3503, as the result view's "next" sends it: the frame that switches waits for the main looper. */
	private static void nextStage(RaceDriver driver) throws InterruptedException {
		GameContext.handler.sendEmptyMessage(3503);
		RaceDriver.idle();
		// The switching frame waits on the main looper, so it runs on its own thread while this
		// one idles the looper every 20 ms. Drawing it here would block both.
		Thread frame = new Thread(() -> {
			driver.renderer.resetTimer();
			driver.renderer.onDrawFrame(null);
		});
		frame.start();
		while (frame.isAlive()) {
			RaceDriver.idle();
			Thread.sleep(20);
		}
		RaceDriver.idle();
	}

	@Test(timeout = 120000)
	public void nextStageLeavesNothingOfTheTrackBefore() throws Exception {
		openGoldTrack();
		RaceDriver driver = RaceDriver.start(2);
		// With track 2 just played and the gold track opened, 3503 moves on to gold track 50.
		PlayerData.galleryIndex = 1;
		Race oval = RaceManager.getCurrentRace();
		// The oval's world and car models are kept so the test can show that they were removed
		// after the switch.
		World world = oval.getContext().getWorld();
		Object3D player = model(oval.getPlayerEntity()).getModel();
		Object3D npc = model(oval.getEntity(0)).getModel();
		driver.countdown();

		// after track 2 comes gold track 50: none of the oval's cars stay behind as obstacles, and
		// the road is the gold track's own piece (320 wide), not the oval's road of the same name
		nextStage(driver);
		assertTrue(RaceManager.getCurrentRace() instanceof GoldRace);
		List<Object3D> objects = Collections.list(world.getObjects());
		assertFalse(objects.contains(player));
		assertFalse(objects.contains(npc));
		// jPCT's bounding box starts with min x and max x, so road[1] - road[0] is the road's
		// width, 320 for the gold track's piece.
		float[] road = ((Object3D) Res.object3DCache.get("road")).getMesh().getBoundingBox();
		assertEquals(320, road[1] - road[0], 0f);

		// Counts down in the gold race before closing the activity, so the teardown starts from a
		// running race.
		driver.countdown();
		driver.activity.finish();
		RaceDriver.idle();
	}
}
