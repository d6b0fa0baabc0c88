/*
 * Covers the normal race's scoring and combat. One test runs CheckpointScore on its own with
 * hand-placed points on the oval of track 1. The others run a live race through RaceDriver and
 * watch car speeds and world objects to see where missiles and mines land. The NPC test also
 * builds NpcRaceSystem instances by hand, writes checkpoint values into their scores, and reads
 * the resulting maxSpeed. Small helpers find hit cars, move the player to the front, and isolate
 * the object a shot added to the World.
 */
package com.belletra.jsbc.play.normalrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.framework.RaceDriver;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The normal race's rules: laps and ranks, weapons, the NPCs' catch-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NormalRaceRulesTest {

	@Before
	public void firstCar() {
		// carIndex is static player state, so every test here starts with car 0 whatever an
		// earlier test chose.
		PlayerData.carIndex = 0;
	}

	private static SimpleVector at(float x, float z) {
		// Height is fixed at 20, so positions differ only in x and z and distances compare cars on
		// the track plane.
		return new SimpleVector(x, 20, z);
	}

	@Test
	public void lapsAndProgress() {
		// the oval of track 1: top and bottom apexes, the start line across the left straight
		CheckpointScore score = new CheckpointScore();
		score.setup(at(-1500, 3260), at(-1500, -3260), false, 2);
		CheckpointScore other = new CheckpointScore();
		other.setup(at(-1500, 3260), at(-1500, -3260), false, 2);
		SimpleVector line = at(-2200, -900);

		// one lap per crossing of the line, counted once however long the car stays past it
		assertEquals(-1, score.getLap());
		// Starting at z -900, the line is crossed at z -890, which counts. Staying beyond the line
		// at z 2000 and then moving to the right straight counts nothing more.
		assertTrue(score.checkLap(line, at(-2200, -890)));
		assertFalse(score.checkLap(line, at(-2200, 2000)));
		assertFalse(score.checkLap(line, at(-800, 0)));
		assertEquals(0, score.getLap());
		assertFalse(score.checkLap(line, at(-800, -2000)));
		// After coming round behind the line at z -2000, crossing it again at z -880 counts lap 1.
		assertTrue(score.checkLap(line, at(-2200, -880)));
		assertEquals(1, score.getLap());

		// along a lap the progress keeps growing: up the left straight, down the right one, back
		SimpleVector[] lap = { at(-2200, -500), at(-2200, 2000), at(-800, 2000), at(-800, -2000), at(-2200, -2000) };
		// Gives other a single crossing, so it is on lap 0 while score is on lap 1.
		assertTrue(other.checkLap(line, lap[0]));
		// Starts from the lowest float, so the first point's progress always passes the growth
		// check.
		float last = -Float.MAX_VALUE;
		for (SimpleVector p : lap) {
			other.updateProgress(p);
			assertTrue(other.getProgress() > last);
			last = other.getProgress();
		}
		// a car a lap ahead ranks higher than one further along the lap before
		score.updateProgress(at(-2200, -800));
		// score is just past the line on lap 1, and other is at the end of lap 0, so the lap count
		// must outweigh position along the lap.
		assertTrue(score.getProgress() > other.getProgress());
	}

	private static MoveComponent move(Entity car) {
		return (MoveComponent) car.getComponent(ComponentType.MOVE);
	}

	private static ModelComponent model(Entity car) {
		return (ModelComponent) car.getComponent(ComponentType.MODEL3D);
	}

	/** Draws frames until one car stands still (a hit), at most 30; returns its index, -1 for none. */
	private static int hit(RaceDriver driver, NormalRace race) {
		for (int frame = 0; frame < 30; frame++) {
			driver.frames(1);
			for (int i = 0; i < race.getCarCount(); i++) {
				if (move(race.getEntity(i)).speed == 0) {
					return i;
				}
			}
		}
		return -1;
	}

	/** Puts the player 300 ahead of the leading car. */
	private static void toTheLead(NormalRace race, ModelComponent player) {
		// The maximum is taken over all cars, the player included, so even a player already in
		// front ends 300 past its own position.
		float lead = -Float.MAX_VALUE;
		for (int i = 0; i < race.getCarCount(); i++) {
			lead = Math.max(lead, model(race.getEntity(i)).getWorldPosition().z);
		}
		// Only z is shifted. x and height stay as they were.
		player.translate(new SimpleVector(0, 0, lead + 300 - player.getWorldPosition().z));
	}

	/** Uses the item and draws a frame; returns the shot it put in the world. */
	private static Object3D fire(RaceDriver driver, World world, String item) {
		// Takes a snapshot of the world's objects, so the difference after one frame is what the
		// item added. get(0) assumes the shot is the only new object.
		List<Object3D> before = Collections.list(world.getObjects());
		ItemMessenger.useItem(item, null);
		driver.frames(1);
		List<Object3D> shot = Collections.list(world.getObjects());
		shot.removeAll(before);
		return shot.get(0);
	}

	@Test(timeout = 120000)
	public void missilesAndMinesStopTheCarTheyHit() throws Exception {
		RaceDriver driver = RaceDriver.start(1);
		NormalRace race = (NormalRace) RaceManager.getCurrentRace();
		driver.countdown();
		driver.frames(5);

		// from the back of the field the missile goes for the nearest car ahead
		ModelComponent player = model(race.getPlayerEntity());
		// A linear search for the car closest to the player, by full 3D distance.
		int nearest = 0;
		for (int i = 1; i < race.getCarCount(); i++) {
			if (player.getWorldPosition().distance(model(race.getEntity(i)).getWorldPosition())
					< player.getWorldPosition().distance(model(race.getEntity(nearest)).getWorldPosition())) {
				nearest = i;
			}
		}
		ItemMessenger.useItem("Missile", null);
		// hit reports the first car stopped, which must be the one the missile was aimed at.
		assertEquals(nearest, hit(driver, race));

		// in the lead, a mine dropped behind goes for a car behind
		toTheLead(race, player);
		driver.frames(1);
		ItemMessenger.useItem("Mine", null);
		int victim = hit(driver, race);
		assertTrue(victim >= 0);
		// A smaller z means behind, the same axis toTheLead uses to find the lead.
		assertTrue(model(race.getEntity(victim)).getWorldPosition().z < player.getWorldPosition().z);

		// in the frame a shot ends, the one fired after it still flies on: two mines that hit the
		// car behind, then two missiles from the lead that find no car ahead and end after 2 s
		World world = race.getContext().getWorld();
		for (String item : new String[] { "Mine", "Missile" }) {
			toTheLead(race, player);
			Object3D first = fire(driver, world, item);
			Object3D second = fire(driver, world, item);
			SimpleVector at = second.getTransformedCenter();
			// Steps at most 40 frames until the first shot leaves the world. at keeps the second
			// shot's position from just before the frame in which the first one ended.
			for (int frame = 0; frame < 40 && Collections.list(world.getObjects()).contains(first); frame++) {
				at = second.getTransformedCenter();
				driver.frames(1);
			}
			assertFalse(Collections.list(world.getObjects()).contains(first));
			// Moving more than 1 unit in that frame shows the second shot was still updated while
			// the first was removed.
			assertTrue(at.distance(second.getTransformedCenter()) > 1);
		}

		driver.activity.finish();
		RaceDriver.idle();
	}

	@Test(timeout = 120000)
	public void npcsCatchUpOneAtATimeAndStopAtTheFinish() throws Exception {
		RaceDriver driver = RaceDriver.start(1);
		NormalRace race = (NormalRace) RaceManager.getCurrentRace();
		float top = move(race.getPlayerEntity()).maxSpeed;
		CheckpointScore player = (CheckpointScore) race.getPlayerEntity().getComponent(ComponentType.SCORE);
		// The player's checkpoint is fixed at 1, and the NPC gaps below are measured from it.
		player.checkpoint = 1;

		// NPCs behind the leading player catch up, the further behind the stronger: gaps 2, 4 and 6
		float[] boost = { 1.5f, 2.0f, 2.5f };
		for (int n = 0; n < boost.length; n++) {
			// A fresh system each round, so a boostPending set in an earlier round does not block
			// this one. detach below removes it again.
			NpcRaceSystem npcs = new NpcRaceSystem(race);
			npcs.start();
			for (int i = 0; i < race.getCarCount(); i++) {
				// NPC n gets checkpoint 1 + 2(n + 1), which is 3, 5 or 7 for gaps of 2, 4 and 6,
				// and every other car gets 0.
				npcs.scores[i].checkpoint = i == n ? 1 + 2 * (n + 1) : 0;
			}
			npcs.update(100);
			assertEquals(top * boost[n], move(race.getEntity(n)).maxSpeed, 0.01f);
			assertTrue(npcs.boostPending);

			// while one boost runs, no other NPC gets one
			float other = move(race.getEntity(5)).maxSpeed;
			// Gap 6 would earn car 5 the strongest boost, so an unchanged maxSpeed shows the
			// pending boost blocks it.
			npcs.scores[5].checkpoint = 7;
			npcs.update(100);
			assertEquals(other, move(race.getEntity(5)).maxSpeed, 0f);
			npcs.detach();
		}

		// an NPC that has run all its laps brakes to a stop and stays there
		driver.countdown();
		driver.frames(10);
		CheckpointScore done = (CheckpointScore) race.getEntity(3).getComponent(ComponentType.SCORE);
		ModelComponent car = model(race.getEntity(3));
		SimpleVector line = race.getNormalRaceData().startPosition;
		// Each pair of points crosses the start line from z - 1 to z + 1, counting one lap, until
		// the required laps are reached.
		while (done.getLap() < race.getNormalRaceData().laps) {
			done.checkLap(line, at(0, line.z - 1));
			done.checkLap(line, at(0, line.z + 1));
		}
		// Gives the car 15 frames to brake. Over the next 5 frames it may move under 1 unit in z,
		// and its speed must stay within 1 of 0.
		driver.frames(15);
		float stop = car.getWorldPosition().z;
		driver.frames(5);
		assertEquals(stop, car.getWorldPosition().z, 1f);
		assertEquals(0, move(race.getEntity(3)).speed, 1f);

		driver.activity.finish();
		RaceDriver.idle();
	}
}
