/*
 * Tests the main menu's first and later launches and the screens and dialogs it opens. State
 * crosses launches in two places, the PlayerData statics and the "playerData" file. The tests
 * change one, save or relaunch, then reload to confirm what was written. Relaunch clears
 * MainActivity's one-time init flag, so launch acts as a later start in the same process. The
 * redeem tests work on the "tries" preferences, whose TryTimes and LastTryTime keys hold the count
 * of wrong codes and the time the 30-minute lock counts from.
 */
package com.prirelio.wildCarMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.dialog.FullscreenDialog;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.set.Set;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuTest {

	/**
	 * One hour in ms. The gift tests put the last login two hours back, past this threshold.
	 */
	private static final long HOUR = 3600 * 1000L;

	@Before
	public void setUp() throws Exception {
		Menus.reset();
	}

	/** Start: the first launch writes the player file and shows the new-player gift panel; the banner ad view is added. */
	@Test
	public void firstLaunchWritesThePlayerAndOffersTheNewPlayerGift() throws Exception {
		MainActivity main = Menus.launch();
		// A first launch writes the save before any user action, with 5000 coins.
		assertTrue(main.getFileStreamPath("playerData").exists());
		assertEquals(5000, PlayerData.getMoney());
		assertEquals(View.VISIBLE, main.findViewById(R.id.new_player_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.begin_page).getVisibility());
		// Plays only because Menus.reset registered media info for the shadow MediaPlayer.
		assertTrue(MusicPlayer.getInstance().isPlaying());
		ViewGroup content = main.findViewById(android.R.id.content);
		// The ad view is added as the last child of the content frame.
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
	}

	/** New-player gift: the flag is cleared and saved, and the menu shows. */
	@Test
	public void newPlayerGiftIsTakenOnceAndLaterLaunchesShowTheMenu() throws Exception {
		MainActivity main = Menus.launch();
		Menus.click(main, R.string.get);
		assertEquals("Receive success !", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, main.findViewById(R.id.begin_page).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.new_player_layout).getVisibility());

		// The flag is set only in the statics; after the relaunch it reads false again, and the
		// menu shows instead of the gift.
		PlayerData.newPlayerGift = true;
		main = Menus.relaunch();
		assertFalse(PlayerData.newPlayerGift);
		assertEquals(View.VISIBLE, main.findViewById(R.id.begin_page).getVisibility());
	}

	/** Hourly gift: a launch an hour after the last login adds random item counts, saves them and shows them. */
	@Test
	public void launchAnHourLaterGivesSavedItems() throws Exception {
		Menus.launch();
		int before = items();
		// Two hours back is past the one-hour threshold; the save puts that time where the
		// relaunch reads it.
		PlayerData.lastLoginDate = System.currentTimeMillis() - 2 * HOUR;
		PlayerDataManager.savePlayerData(RuntimeEnvironment.getApplication());
		Menus.relaunch();
		Dialog gift = ShadowDialog.getLatestDialog();
		assertTrue(gift instanceof FullscreenDialog && gift.isShowing());
		int after = items();
		// items() sums speed-ups, missiles and mines, so any gift raises it.
		assertTrue(after > before);
		Menus.reload();
		assertEquals(after, items());
		// The launch moves the last login to now, so another launch within the hour gives nothing.
		assertTrue(System.currentTimeMillis() - PlayerData.lastLoginDate < HOUR);

		// The items were already added on launch; the button only closes the dialog and shows the
		// toast.
		Menus.press(gift.findViewById(R.id.gift_dialog_get));
		assertFalse(gift.isShowing());
		assertEquals("Receive success !", ShadowToast.getTextOfLatestToast());
	}

	/** Exit: a confirm dialog; "yes" opens the gift countdown whose button ends the app. */
	@Test
	public void exitAsksAndThenShowsTheGiftCountdown() throws Exception {
		MainActivity main = Menus.launch();
		// Back opens the same confirmation as the exit button; its negative button just closes it.
		main.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		Menus.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(ask.isShowing());

		Menus.click(main, R.string.exit);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button is "yes": it opens a second alert that cannot be cancelled and whose
		// message starts with "after ". The activity keeps running while it shows.
		Menus.click(ask.getButton(DialogInterface.BUTTON_NEUTRAL));
		AlertDialog countdown = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(ask, countdown);
		assertTrue(countdown.isShowing());
		assertTrue(shadowOf(countdown).getMessage().toString().startsWith("after "));
		assertFalse(shadowOf(countdown).isCancelable());
		assertFalse(main.isFinishing());
	}

	/** Redeem a code: wrong codes are counted, and three lock the input. */
	@Test
	public void redeemCountsWrongCodesAndLocksAfterThree() throws Exception {
		MainActivity main = Menus.launch();
		// "ab" serves as a code the app refuses.
		AlertDialog redeem = openRedeem(main, "ab");
		for (int i = 0; i < 3; i++) {
			Menus.click(redeem.getButton(DialogInterface.BUTTON_POSITIVE));
		}
		// Three refused clicks count to 3 and leave the dialog open.
		assertEquals(3, tries(main).getInt("TryTimes", 0));
		assertTrue(redeem.isShowing());

		// A fourth click hits the lock: the lock toast shows and the dialog closes.
		Menus.click(redeem.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("连续输入错误3次, 30分钟后再试!", ShadowToast.getTextOfLatestToast());
		assertFalse(redeem.isShowing());
	}

	/** The redeem lock lasts 30 minutes from the first refused click, then the count starts again. */
	@Test
	public void redeemLockEndsAfterThirtyMinutes() throws Exception {
		MainActivity main = Menus.launch();
		// 29 minutes since LastTryTime is still inside the 30-minute lock, so the click is refused
		// without counting: TryTimes stays 3.
		tries(main).edit().putInt("TryTimes", 3)
				.putLong("LastTryTime", System.currentTimeMillis() - 29 * 60 * 1000L).commit();
		Menus.click(openRedeem(main, "ab").getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(3, tries(main).getInt("TryTimes", 0));

		// 31 minutes is past the lock. The count starts again at 1 with the invalid-code toast,
		// and the dialog stays open.
		tries(main).edit().putLong("LastTryTime", System.currentTimeMillis() - 31 * 60 * 1000L).commit();
		AlertDialog redeem = openRedeem(main, "ab");
		Menus.click(redeem.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(1, tries(main).getInt("TryTimes", 0));
		assertEquals("兑换码无效, 请重新输入兑换码.", ShadowToast.getTextOfLatestToast());
		assertTrue(redeem.isShowing());
	}

	/** Settings: the sound and vibration switches change the player's flags and are saved. */
	@Test
	public void settingsSwitchSoundAndVibrationAndSaveThem() throws Exception {
		MainActivity main = Menus.launch();
		Menus.click(main, R.string.settings);
		Set set = Menus.follow(main, Set.class).get();
		// The voice switch stops the music at once and saves the flag, which reload confirms.
		Menus.click(set.findViewById(R.id.set_voice));
		assertFalse(MusicPlayer.getInstance().isPlaying());
		Menus.reload();
		assertFalse(PlayerData.voiceEnabled);
		Menus.click(set.findViewById(R.id.set_vibrate));
		Menus.reload();
		assertFalse(PlayerData.vibrateEnabled);

		// Switched back on, the flag is true and the music plays again.
		Menus.click(set.findViewById(R.id.set_voice));
		assertTrue(PlayerData.voiceEnabled);
		assertTrue(MusicPlayer.getInstance().isPlaying());
		Menus.click(set.findViewById(R.id.set_back));
		assertTrue(set.isFinishing());
	}

	/** Help: the help screen opens, and back returns. */
	@Test
	public void helpOpensAndGoesBack() throws Exception {
		MainActivity main = Menus.launch();
		Menus.click(main, R.string.help);
		Help help = Menus.follow(main, Help.class).get();
		Menus.click(help.findViewById(R.id.help_back));
		assertTrue(help.isFinishing());
	}

	/** About: the about screen opens, and back returns. */
	@Test
	public void aboutOpensAndGoesBack() throws Exception {
		MainActivity main = Menus.launch();
		Menus.click(main, R.string.about);
		About about = Menus.follow(main, About.class).get();
		Menus.click(about.findViewById(R.id.about_back));
		assertTrue(about.isFinishing());
	}

	/**
	 * Each hourly gift has one of the three shapes the code draws, and the dialog shows exactly
	 * the items given, hiding the rows of the others.
	 */
	@Test
	public void hourlyGiftsStayWithinTheirShapes() throws Exception {
		Menus.launch();
		int[] rows = { R.id.gift_item1, R.id.gift_item2, R.id.gift_item3 };
		int[] nums = { R.id.gift_item1_num, R.id.gift_item2_num, R.id.gift_item3_num };
		// Gifts are random, so 12 rounds sample several shapes.
		for (int round = 0; round < 12; round++) {
			int[] before = { PlayerData.getSpeedUp(), PlayerData.getMissile(), PlayerData.getMine() };
			PlayerData.lastLoginDate = System.currentTimeMillis() - 2 * HOUR;
			PlayerDataManager.savePlayerData(RuntimeEnvironment.getApplication());
			Menus.relaunch();
			// Per-item amounts given this round: speed-ups, missiles, mines.
			int[] gift = { PlayerData.getSpeedUp() - before[0], PlayerData.getMissile() - before[1], PlayerData.getMine() - before[2] };
			String shape = gift[0] + "," + gift[1] + "," + gift[2];
			// Speed-ups are always 1 to 5. With no mines, missiles are 0 to max(1, 5 - speed-ups):
			// for 4 speed-ups at most 1. With mines, speed-ups are at most 3, missiles at least 1
			// and the total at most 5, as in 2,2,1.
			assertTrue(shape, gift[0] >= 1 && gift[0] <= 5);
			if (gift[2] == 0) {
				assertTrue(shape, gift[1] >= 0 && gift[1] <= Math.max(1, 5 - gift[0]));
			} else {
				assertTrue(shape, gift[0] <= 3 && gift[1] >= 1 && gift[0] + gift[1] + gift[2] <= 5);
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			for (int i = 0; i < 3; i++) {
				// An item given 0 hides its row; any other item shows its row with exactly the
				// amount given.
				assertEquals(shape, gift[i] == 0 ? View.GONE : View.VISIBLE, dialog.findViewById(rows[i]).getVisibility());
				if (gift[i] != 0) {
					assertEquals(shape, "" + gift[i], Menus.digits(dialog.findViewById(nums[i])));
				}
			}
			// Dismissed so that the next round's latest dialog is its own.
			dialog.dismiss();
		}
	}

	/**
	 * Total of the three item counts, compared before and after a gift.
	 */
	private static int items() {
		return PlayerData.getSpeedUp() + PlayerData.getMissile() + PlayerData.getMine();
	}

	/**
	 * Opens the redeem dialog and types the code into its EditText.
	 */
	private static AlertDialog openRedeem(MainActivity main, String code) {
		Menus.click(main, R.string.redeem);
		AlertDialog redeem = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(redeem).getView()).setText(code);
		return redeem;
	}

	private static SharedPreferences tries(MainActivity main) {
		// Mode 0 is Context.MODE_PRIVATE.
		return main.getSharedPreferences("tries", 0);
	}
}
