/*
 * Runs two races through RaceDriver and reads the shadow application's queue of started services
 * to see whether a race asked for PerformanceProfilingWindow. The first race runs with
 * soundEnabled off, the second with it on. From the second race's start intent the test builds the
 * service itself, waits for its first refresh, and compares the shown object count with the size
 * of the race's World. It then clears the FPS line, closes and destroys the window, and checks
 * that the line was filled in again.
 */
package com.belletra.jsbc.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belletra.f3d.framework.RaceDriver;
import com.belletra.jsbc.config.GameConfigFlags;
import com.belletra.jsbc.play.RaceManager;
import com.prirelio.wildCarMain.R;
import com.threed.jpct.World;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** With soundEnabled set, a race starts the performance overlay over its own world. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PerformanceProfilingWindowTest {

	@After
	public void soundOff() {
		// The flag is static and outlives the test, so it is reset to keep later tests in the same
		// process from starting the overlay.
		GameConfigFlags.soundEnabled = false;
	}

	@Test(timeout = 90000)
	public void raceShowsTheOverlayOnlyWhenTheFlagIsSet() throws Exception {
		// each race runs its countdown out, so that no start of it reaches a later race
		RaceDriver.start(1).countdown();
		// overlayStart drains the whole queue, so the check after the second race sees only the
		// starts that race made.
		assertNull(overlayStart());

		GameConfigFlags.soundEnabled = true;
		RaceDriver.start(1).countdown();
		ServiceController<PerformanceProfilingWindow> service =
				Robolectric.buildService(PerformanceProfilingWindow.class, overlayStart());
		// Robolectric does not run the requested start on its own, so create and onStartCommand
		// are driven here.
		PerformanceProfilingWindow window = service.create().startCommand(0, 1).get();
		TextView objects = (TextView) window.view.findViewById(R.id.performance_1);
		TextView fps = (TextView) window.view.findViewById(R.id.performance_6);
		// The FPS field is empty until the overlay's first refresh has run, so this wait makes the
		// checks below see a filled-in window.
		RaceDriver.waitFor(() -> fps.length() > 0);
		World world = RaceManager.getCurrentRace().getContext().getWorld();
		assertTrue(world.getSize() > 0);
		// The object line is the label followed by the world's object count, with no separator,
		// for example label + "42".
		assertEquals(window.totalObjectsLabel + world.getSize(), objects.getText().toString());
		assertTrue(fps.getText().toString(), fps.getText().toString().matches("FPS: \\d+"));

		// Closed, then destroyed (as its stopSelf asks) while a refresh it posted still waits.
		fps.setText("");
		// The FPS line was just cleared, so the final assertion can only pass if a refresh
		// rewrites it after this point.
		Thread.sleep(1000);
		window.onStartCommand(new Intent("close"), 0, 2);
		service.destroy();
		assertTrue(fps.getText().toString(), fps.getText().toString().matches("FPS: \\d+"));
	}

	/** The last overlay start the app asked for, or null. */
	private static Intent overlayStart() {
		// Keeps the last matching start. Starts for other services are consumed and dropped.
		Intent overlay = null;
		Intent start;
		// getNextStartedService removes each intent it returns, so the loop leaves the queue empty
		// for the next caller.
		while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (start.getComponent().getClassName().equals(PerformanceProfilingWindow.class.getName())) {
				overlay = start;
			}
		}
		return overlay;
	}
}
