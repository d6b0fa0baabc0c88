/*
 * Checks the memory overlay end to end. Launching MainActivity with soundEnabled must start the
 * MemProfilingWindow service, whose view then shows nine figures that refresh, and a "close"
 * command must detach the view. The test waits on real time and idles the main looper while it
 * polls.
 */
package com.belletra.jsbc.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belletra.jsbc.config.GameConfigFlags;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** With soundEnabled set, the app starts the memory overlay, which refreshes every second. */
@RunWith(RobolectricTestRunner.class)
public class MemProfilingWindowTest {

	@After
	public void soundOff() {
		// Restored after each test so later tests in the same process see it false.
		GameConfigFlags.soundEnabled = false;
	}

	@Test(timeout = 60000)
	public void overlayShowsMemoryFiguresEverySecond() throws Exception {
		java.lang.reflect.Field initDone = MainActivity.class.getDeclaredField("initDone");
		initDone.setAccessible(true);
		// initDone is static, since it is set on null, so its value carries over from earlier
		// tests. It is cleared before this launch.
		initDone.set(null, false);
		GameConfigFlags.soundEnabled = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MemProfilingWindow.class.getName(), start.getComponent().getClassName());

		ServiceController<MemProfilingWindow> controller =
				Robolectric.buildService(MemProfilingWindow.class, start);
		// Flags 0 and start id 1. The close command later uses start id 2.
		MemProfilingWindow window = controller.create().startCommand(0, 1).get();
		assertNotNull(window.view.getParent());
		TextView used = (TextView) window.view.findViewById(R.id.mem_5);
		waitForText(used);
		int[] ids = { R.id.mem_1, R.id.mem_2, R.id.mem_3, R.id.mem_4, R.id.mem_5, R.id.mem_6, R.id.mem_7,
				R.id.mem_8, R.id.mem_9 };
		for (int id : ids) {
			String text = ((TextView) window.view.findViewById(id)).getText().toString();
			// Each figure must be a non-digit label, an optional minus, digits or dots, then M,
			// for example "Free: -1.5M".
			assertTrue(text, text.matches("\\D+-?[0-9.]+M"));
		}
		assertTrue(used.getText().toString().startsWith(window.usedLabel));

		// The next refresh, a second later, writes the figures again.
		used.setText("");
		waitForText(used);

		synchronized (MemProfilingWindow.class) {
			// The command is sent while the test holds the class monitor. wait releases it and
			// returns on a notify there or after 5 seconds.
			controller.withIntent(new Intent("close")).startCommand(0, 2);
			MemProfilingWindow.class.wait(5000);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, window.view.getParent());
	}

	private static void waitForText(TextView view) throws InterruptedException {
		long end = System.currentTimeMillis() + 3000;
		// Up to 3 seconds of polling, so the one-second refresh must land within that.
		while (view.length() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no figures shown", view.length() > 0);
	}
}
