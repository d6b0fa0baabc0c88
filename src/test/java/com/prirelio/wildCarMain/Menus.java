/*
 * Helpers the menu tests share. reset deletes the saved file and puts back the statics the app
 * keeps across activities; private fields are reached by reflection. launch, relaunch and follow
 * build activities as Robolectric controllers, then idle the main looper so that posted work runs
 * before any assertion. The click, press, background and digits helpers act on views and read them
 * by visible text, touch events and background drawable resources.
 */
package com.prirelio.wildCarMain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.gui.ImageButton2;
import com.belletra.jsbc.config.GameConfigFlags;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.googleIAP.util.BillingHelper;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the menu tests share: resetting the app's statics that outlive a test in the sandbox,
 * starting screens the way the app does, clicking and reading the screens.
 */
public final class Menus {

	/** Resets the statics the menu tests rely on; the next launch is a first launch. */
	public static void reset() throws Exception {
		// Without the file, the next launch creates a new player.
		RuntimeEnvironment.getApplication().deleteFile("playerData");
		set(MainActivity.class, null, "initDone", false);
		set(MusicPlayer.class, null, "instance", null);
		PlayerDataManager.suppressPause = false;
		// -1 and false are the values before any race has been played.
		ResultDisplay.previousCarIndex = -1;
		ResultDisplay.backFlag = false;
		GameConfigFlags.musicEnabled = true;
		GameConfigFlags.debugMode = false;
		// Purchases stay unpaid unless the test itself asks the billing stand-in to pay.
		set(BillingHelper.class, null, "payNext", false);
		// A race an earlier test left open has no GL thread to pause when a pay dialog asks it to.
		com.belletra.f3d.util.GameContext.handler = null;
		// Without media info the shadow MediaPlayer never plays.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.prirelio.wildCarMain/" + R.raw.game_2d),
				new ShadowMediaPlayer.MediaInfo(100000, 0));
	}

	/** Starts MainActivity as the launcher does. */
	public static MainActivity launch() throws Exception {
		// setup runs create, start and resume; idling then runs whatever the screen posted.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// Fee keeps its guard time and dialog beyond a single activity, so they are cleared after
		// every launch.
		payAgain();
		return main;
	}

	/** Starts MainActivity again in the same process after the one-time init (a later launch). */
	public static MainActivity relaunch() throws Exception {
		set(MainActivity.class, null, "initDone", false);
		return launch();
	}

	/** Lifts Fee's two-second guard between pay clicks (and forgets a pay dialog of an earlier test). */
	public static void payAgain() throws Exception {
		set(Fee.class, Fee.getInstance(), "lastPayClickTime", 0L);
		set(Fee.class, Fee.getInstance(), "dialog", null);
	}

	/** Reads the player data back from the saved file. */
	public static void reload() {
		// Overwrites the PlayerData statics with the file, so unsaved changes in memory are lost.
		PlayerDataManager.initPlayerData(RuntimeEnvironment.getApplication());
	}

	/** Starts the screen that the activity asked for last (which must be of the given class). */
	public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		// Robolectric removes the intent it returns from the queue, so each started screen can be
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle();
		return controller;
	}

	/** Clicks the view of the activity that shows the given text. */
	public static void click(Activity activity, int text) {
		// A text no view shows gives null here and a NullPointerException on the click.
		find(activity.getWindow().getDecorView(), activity.getString(text)).performClick();
		idle();
	}

	public static void click(View view) {
		// Performs a plain click. ImageButton2 does not react to this, so press is used for it
		// instead.
		view.performClick();
		idle();
	}

	/**
	 * Presses an ImageButton2 as a player does. Its click comes only from the press animation that
	 * the release starts: Robolectric steps view animations on the main looper's Choreographer
	 * frames, so idling runs the first frame, whose start posts the click, and then the click.
	 */
	public static void press(ImageButton2 button) {
		touchDownAndUp(button);
		idle();
	}

	/** A finger down and up on the button; the looper is left to the caller. */
	public static void touchDownAndUp(ImageButton2 button) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Both events hit (1, 1), inside the button, with the same zero time.
			MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
			button.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	public static void idle() {
		// Runs every task now due on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawable resource a view shows as its background. */
	public static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The number a row of digit images shows. */
	public static String digits(View row) {
		ViewGroup group = (ViewGroup) row;
		StringBuilder number = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			// Each child's background resource name ends in its digit, so children whose names end
			// in 5, 0, 0, 0 read "5000". Only the last character is taken, one digit per child.
			String name = row.getResources().getResourceEntryName(background(group.getChildAt(i)));
			number.append(name.charAt(name.length() - 1));
		}
		return number.toString();
	}

	private static View find(View view, String text) {
		// Depth-first: the first matching view in child order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		// getDeclaredField finds only fields declared on that class itself. For static fields,
		// target is null.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
