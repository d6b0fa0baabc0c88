/*
 * Two Robolectric tests that drive real app screens: mainMenu opens the main activity, and race
 * uses RaceDriver to reach a running race. Both end in show, which lays the window out at 800 by
 * 480, draws it into a bitmap saved as PNG, then prints the visible view tree.
 */
package com.belletra.f3d.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.jsbc.play.Race;
import com.prirelio.wildCarMain.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android launches it, here hosted by Robolectric:
 * {@code mvn -q test -Dtest=Launcher}. Saves target/main.png and target/race.png and prints what
 * each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launcher {

	@Test
	public void mainMenu() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RaceDriver.idle();
		show(main, "target/main.png");
	}

	@Test
	public void race() throws Exception {
		// Track id 1. Thirty frames after the start are three seconds of game time at the fixed
		// 100 ms step.
		RaceDriver driver = RaceDriver.start(1);
		Race race = driver.countdown();
		driver.frames(30);
		System.out.println("race state: " + race.getState());
		show(driver.activity, "target/race.png");
	}

	private static void show(Activity activity, String png) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		// Measured and laid out by hand at exactly the bitmap's size, so the capture does not
		// depend on a real window pass.
		root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 800, 480);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + " shows (saved " + png + "):");
		print(root, "  ");
	}

	private static void print(View view, String indent) {
		// A hidden view's whole subtree is skipped, children included.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Package byte 0x7f marks the app's own resource ids, so only those are looked up by name.
		// Others, such as generated ids, print no name.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Views with neither an id nor text print nothing but still pass their children on.
		if (!id.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
