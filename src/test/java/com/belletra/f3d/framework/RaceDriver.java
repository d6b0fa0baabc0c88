/*
 * Test driver for a race. start walks the real screens to the race Intent, the constructor waits
 * for the GL view and calls the renderer's surface callbacks by hand, and frames and countdown
 * then step the game. The main looper is idled after each step, so work the game posts to the UI
 * runs between frames. Launcher also uses the static idle.
 */
package com.belletra.f3d.framework;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belletra.f3d.components.GameRenderer;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.RaceActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Does the host's part that Robolectric lacks for the 3D screen: it starts RaceActivity with the
 * Intent that SelectMap sends and calls the game renderer's GL callbacks, idling the main looper
 * between frames. Everything else comes from the app.
 */
public final class RaceDriver {
	public final RaceActivity activity;
	public final GameRenderer renderer;

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets real threads run and the main looper's clock (view animations) move until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 20 seconds of wall time without failing, so the caller must check the
		// condition itself.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			// The real sleep lets background threads run, and each pass moves the looper's clock
			// by 100 ms, ahead of wall time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * Launches the app, passes SelectCar (which loads the car list), picks the track in SelectMap
	 * and starts the race it sends. The 2D views of a race an earlier test left open are released
	 * first, as leaving its screen does (its GL thread is gone, so it cannot be finished).
	 */
	public static RaceDriver start(int mapId) throws InterruptedException {
		try {
			GameViewManager.getInstance().release();
		} catch (RuntimeException noRaceOpen) {
			// getInstance throws when no race's 2D views are left
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		Robolectric.buildActivity(SelectCar.class).setup();
		idle();
		SelectMap map = Robolectric.buildActivity(SelectMap.class).setup().get();
		idle();
		// Set before next, which is the call that sends the race Intent captured below.
		PlayerData.guide = false;
		PlayerData.goldGuide = false;
		PlayerData.mapIndex = mapId;
		map.next(null);
		// Robolectric records the started Intent instead of launching it, so the race activity is
		// built from it here.
		Intent intent = shadowOf(map).getNextStartedActivity();
		return new RaceDriver(Robolectric.buildActivity(RaceActivity.class, intent).setup().get());
	}

	private RaceDriver(RaceActivity activity) throws InterruptedException {
		this.activity = activity;
		Game game = activity.getGame();
		// LoadingTask preloads on an AsyncTask; its result attaches the GL view.
		for (int i = 0; i < 1000 && game.getGLView().getParent() == null; i++) {
			idle();
			Thread.sleep(10);
		}
		renderer = (GameRenderer) game.getContext().getGameController();
		// No frame cap: each frame is a fixed 100 ms step anyway, so waiting between them only slows the run.
		renderer.setFps(0);
		// The GL arguments are null, so the renderer's callbacks must not use them.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		frames(1);
	}

	/** Draws n frames, each advancing the game by a fixed 100 ms step. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			renderer.resetTimer();
			renderer.onDrawFrame(null);
			idle();
		}
	}

	/** Lets the 3-2-1-GO countdown (a thread of its own) run until the race starts. */
	public Race countdown() throws InterruptedException {
		Race race = RaceManager.getCurrentRace();
		// Up to 100 passes of 100 ms each. The race is returned even if it never reached START.
		for (int i = 0; i < 100 && race.getState() != Race.State.START; i++) {
			Thread.sleep(100);
			frames(1);
		}
		return race;
	}
}
