/*
 * Static helpers over shared player data. Track records are HashMaps in PlayerData.maps with the
 * keys "id", "time" and "ranking", found through findRecord. Track order and coin rewards come
 * from PlayerDataManager.spareList, and car ownership and prices from PlayerData and carList.
 * Numbers become images by indexing a ten-entry drawable table with each decimal digit.
 */
package com.belletra.jsbc.view2d.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.view2d.init2d.ItemCounts;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

import java.util.HashMap;

/**
 * Stage records (PlayerData.maps, PlayerDataManager.spareList), owned and strengthened cars, and
 * the digit images of the 2D screens.
 */
public final class ResultDisplay {

	/** Read by SelectMap: when set, every track is opened. */
	public static boolean backFlag = false;

	/** The car to give back after a trial car, -1 when none. */
	public static int previousCarIndex = -1;

	/**
	 * Each table is indexed by a digit from 0 to 9. digits maps style codes 0 to 3, 50 and 51 to
	 * these tables, while NUM25, NUM35, NUM72 and the FINISH tables are reached only through their
	 * own accessors.
	 */
	private static final int[] NUM0 = { R.drawable.num0_0, R.drawable.num0_1, R.drawable.num0_2, R.drawable.num0_3, R.drawable.num0_4,
			R.drawable.num0_5, R.drawable.num0_6, R.drawable.num0_7, R.drawable.num0_8, R.drawable.num0_9 };
	private static final int[] NUM1 = { R.drawable.num1_0, R.drawable.num1_1, R.drawable.num1_2, R.drawable.num1_3, R.drawable.num1_4,
			R.drawable.num1_5, R.drawable.num1_6, R.drawable.num1_7, R.drawable.num1_8, R.drawable.num1_9 };
	private static final int[] NUM2 = { R.drawable.num2_0, R.drawable.num2_1, R.drawable.num2_2, R.drawable.num2_3, R.drawable.num2_4,
			R.drawable.num2_5, R.drawable.num2_6, R.drawable.num2_7, R.drawable.num2_8, R.drawable.num2_9 };
	private static final int[] NUM3 = { R.drawable.num3_0, R.drawable.num3_1, R.drawable.num3_2, R.drawable.num3_3, R.drawable.num3_4,
			R.drawable.num3_5, R.drawable.num3_6, R.drawable.num3_7, R.drawable.num3_8, R.drawable.num3_9 };
	private static final int[] NUM50 = { R.drawable.num50_0, R.drawable.num50_1, R.drawable.num50_2, R.drawable.num50_3, R.drawable.num50_4,
			R.drawable.num50_5, R.drawable.num50_6, R.drawable.num50_7, R.drawable.num50_8, R.drawable.num50_9 };
	private static final int[] NUM51 = { R.drawable.num51_0, R.drawable.num51_1, R.drawable.num51_2, R.drawable.num51_3, R.drawable.num51_4,
			R.drawable.num51_5, R.drawable.num51_6, R.drawable.num51_7, R.drawable.num51_8, R.drawable.num51_9 };
	private static final int[] NUM25 = { R.drawable.num25_0, R.drawable.num25_1, R.drawable.num25_2, R.drawable.num25_3, R.drawable.num25_4,
			R.drawable.num25_5, R.drawable.num25_6, R.drawable.num25_7, R.drawable.num25_8, R.drawable.num25_9 };
	private static final int[] NUM35 = { R.drawable.num35_0, R.drawable.num35_1, R.drawable.num35_2, R.drawable.num35_3, R.drawable.num35_4,
			R.drawable.num35_5, R.drawable.num35_6, R.drawable.num35_7, R.drawable.num35_8, R.drawable.num35_9 };
	private static final int[] NUM72 = { R.drawable.num72_0, R.drawable.num72_1, R.drawable.num72_2, R.drawable.num72_3, R.drawable.num72_4,
			R.drawable.num72_5, R.drawable.num72_6, R.drawable.num72_7, R.drawable.num72_8, R.drawable.num72_9 };
	private static final int[] FINISH = { R.drawable.finish_num_0, R.drawable.finish_num_1, R.drawable.finish_num_2, R.drawable.finish_num_3,
			R.drawable.finish_num_4, R.drawable.finish_num_5, R.drawable.finish_num_6, R.drawable.finish_num_7, R.drawable.finish_num_8,
			R.drawable.finish_num_9 };
	private static final int[] FINISH_BIG = { R.drawable.finish_big_num_0, R.drawable.finish_big_num_1, R.drawable.finish_big_num_2,
			R.drawable.finish_big_num_3, R.drawable.finish_big_num_4, R.drawable.finish_big_num_5, R.drawable.finish_big_num_6,
			R.drawable.finish_big_num_7, R.drawable.finish_big_num_8, R.drawable.finish_big_num_9 };

	public static boolean fileExists(String name, Context context) {
		// Checks the app's private files directory, where openFileOutput writes. No file is
		// opened.
		return context.getFileStreamPath(name).exists();
	}

	// ==================================
	// Stages
	// ==================================
	/** 黄金赛道: ids 50 to 52. */
	public static boolean isBonusStage(int mapId) {
		// The range is inclusive, so 49 and 53 are normal tracks.
		return mapId >= 50 && mapId <= 52;
	}

	/** The PlayerData.maps entry of the id, or null. */
	private static HashMap findRecord(int mapId) {
		// A linear scan that compares ids as parsed ints, so stored strings and numbers both
		// match. On duplicate ids the first match wins.
		for (int i = 0; i < PlayerData.maps.size(); i++) {
			HashMap record = (HashMap) PlayerData.maps.get(i);
			if (Integer.parseInt(record.get("id").toString()) == mapId) {
				return record;
			}
		}
		return null;
	}

	/**
	 * -1: locked (or no such id). Normal track: best time in ms, 0 if none. Gold track: 0 free to
	 * enter, otherwise the time its cooldown started.
	 */
	public static long getRecordTime(int mapId) {
		HashMap record = findRecord(mapId);
		// The stored time may be a string or a number, and toString followed by parsing accepts
		// both. A record without a "time" key throws NullPointerException.
		return record == null ? -1 : Long.parseLong(record.get("time").toString());
	}

	public static void updateRecordTime(int mapId, long time) {
		HashMap record = findRecord(mapId);
		if (record != null) {
			// Unknown ids are ignored silently. The value is stored as a Long, which getRecordTime
			// reads back through toString.
			record.put("time", time);
		}
	}

	/** Best time of a normal track; -1 for an unknown id, 0 if none. */
	public static long getBestTime(int mapId) {
		// Same as getRecordTime, so on a gold track this returns the cooldown value.
		return getRecordTime(mapId);
	}

	public static void setBestTime(int mapId, long time) {
		updateRecordTime(mapId, time);
	}

	/** Best finishing rank, 0 if none. */
	public static int getRanking(int mapId) {
		HashMap record = findRecord(mapId);
		// Unknown ids give 0, the same as a track never finished.
		return record == null ? 0 : Integer.parseInt(record.get("ranking").toString());
	}

	/** Opens every locked track. */
	public static void initRecords() {
		for (int i = 0; i < PlayerData.maps.size(); i++) {
			HashMap record = (HashMap) PlayerData.maps.get(i);
			// Only entries at -1 change, so existing best times and gold cooldowns stay as they
			// are.
			if (Long.parseLong(record.get("time").toString()) == -1) {
				record.put("time", 0L);
			}
		}
	}

	/**
	 * A gold track may be entered once the nearest normal track before it in record/map.xml has
	 * been finished (has a ranking).
	 */
	public static boolean canEnterStage(int mapId) {
		int i = 0;
		// Finds the track's position. An id not in the list leaves i at size, so the scan below
		// starts from the last entry.
		while (i < PlayerDataManager.spareList.size() && PlayerDataManager.spareList.get(i).getFirst() != mapId) {
			i++;
		}
		// Walks back past gold tracks: with ids 1, 2, 50, 51 in that order, 51 skips 50 and checks
		// 2. A track with no normal track before it is always enterable.
		for (i--; i >= 0; i--) {
			int id = PlayerDataManager.spareList.get(i).getFirst();
			if (!isBonusStage(id)) {
				return getRanking(id) > 0;
			}
		}
		return true;
	}

	/** Coins for a rank 1 to 3; 0 for a lower rank, -1 for an unknown id. */
	public static int getRecordValue(int mapId, int rank) {
		// Ranks map to the entry's second, third and fourth values, so rank 2 on a known id
		// returns getThird.
		for (ItemCounts spare : PlayerDataManager.spareList) {
			if (spare.getFirst() == mapId) {
				switch (rank) {
				case 1:
					return spare.getSecond();
				case 2:
					return spare.getThird();
				case 3:
					return spare.getFourth();
				default:
					return 0;
				}
			}
		}
		return -1;
	}

	public static int stageIdAt(int galleryPos) {
		return PlayerDataManager.spareList.get(galleryPos).getFirst();
	}

	/** The stage after the gallery position, wrapping; position -1 gives the first. */
	public static int nextStageId() {
		// Wraps past the end, so the last position gives the first stage. An empty list makes %
		// throw ArithmeticException.
		return stageIdAt((PlayerData.galleryIndex + 1) % PlayerDataManager.spareList.size());
	}

	/** 0 open; 1 locked; -1 gold track not yet enterable; -2 gold track cooling down. */
	public static int stageStatus(int mapId) {
		// The lock is checked first, so a locked gold track reports 1, not -1 or -2.
		if (getRecordTime(mapId) == -1) {
			return 1;
		}
		if (isBonusStage(mapId)) {
			if (!canEnterStage(mapId)) {
				return -1;
			}
			// Checked only after entry is allowed, so a cooling track whose predecessor is
			// unfinished reports -1.
			if (getRecordTime(mapId) != 0) {
				return -2;
			}
		}
		return 0;
	}

	/** The gold haul last taken on the current gold track. */
	public static long getBestScore() {
		// Any other id, including every normal track, gives 0.
		switch (PlayerData.mapIndex) {
		case 50:
			return PlayerData.lastGetGoldRack50;
		case 51:
			return PlayerData.lastGetGoldRack51;
		case 52:
			return PlayerData.lastGetGoldRack52;
		default:
			return 0;
		}
	}

	// ==================================
	// Cars
	// ==================================
	/** The car is owned. */
	public static boolean isCarOwned(int carIndex) {
		return PlayerData.cars.contains(carIndex);
	}

	/** The car is strengthened. */
	public static boolean isCarStrengthened(int carIndex) {
		return PlayerData.strengs.contains(carIndex);
	}

	public static boolean hasCar(int carIndex) {
		return isCarOwned(carIndex);
	}

	/** The coins cover the car's price (list price × 10000). */
	public static boolean hasEnoughScore(int carIndex) {
		// For example, a list price of 3 needs at least 30000 coins.
		return PlayerData.getMoney() >= PlayerDataManager.carList.get(carIndex).getPrice() * 10000;
	}

	public static boolean isSingleChoiceMode() {
		return false;
	}

	// ==================================
	// Digits
	// ==================================
	private static int[] digits(int style) {
		// Any other style throws, so a caller passing 25, 35 or 72 here fails at runtime.
		switch (style) {
		case 0:
			return NUM0;
		case 1:
			return NUM1;
		case 2:
			return NUM2;
		case 3:
			return NUM3;
		case 50:
			return NUM50;
		case 51:
			return NUM51;
		default:
			throw new RuntimeException("错误的数字样式：" + style);
		}
	}

	/** Replaces the children of the group with one image per digit of the number. */
	public static void showNumber(ViewGroup group, Context context, long number, int style) {
		// Old children are dropped first, so the group shows exactly the new digits: 1205 gives
		// four images, 1, 2, 0 and 5.
		group.removeAllViews();
		String text = String.valueOf(number);
		for (int i = 0; i < text.length(); i++) {
			ImageView digit = new ImageView(context);
			// A '-' in a negative number gives index -3 and an ArrayIndexOutOfBoundsException, so
			// the number must be zero or more.
			digit.setBackgroundResource(digits(style)[text.charAt(i) - '0']);
			group.addView(digit);
		}
	}

	/** mm:ss */
	public static void setTimeDigits(View minTen, View minOne, View secTen, View secOne, long ms, int style) {
		// Worked example: 754321 ms gives 1, 2, 3 and 4, that is 12:34. The tens of seconds use
		// %6, and minutes wrap past 99, so 100 minutes shows 00.
		int[] images = digits(style);
		minTen.setBackgroundResource(images[(int) (ms / 600000 % 10)]);
		minOne.setBackgroundResource(images[(int) (ms / 60000 % 10)]);
		secTen.setBackgroundResource(images[(int) (ms / 10000 % 6)]);
		secOne.setBackgroundResource(images[(int) (ms / 1000 % 10)]);
	}

	/** mm:ss.cc */
	public static void setTimeDigitsWithMillis(View minTen, View minOne, View secTen, View secOne, View msTen, View msOne, long ms,
			int style) {
		setTimeDigits(minTen, minOne, secTen, secOne, ms, style);
		int[] images = digits(style);
		// Worked example: 754321 ms gives 3 and 2, showing .32. The last millisecond digit is
		// dropped, not rounded.
		msTen.setBackgroundResource(images[(int) (ms / 100 % 10)]);
		msOne.setBackgroundResource(images[(int) (ms / 10 % 10)]);
	}

	public static void showTime(View minTen, View minOne, View secTen, View secOne, View msTen, View msOne, long ms, int style) {
		setTimeDigitsWithMillis(minTen, minOne, secTen, secOne, msTen, msOne, ms, style);
	}

	public static int num25Image(int digit) {
		return NUM25[digit];
	}

	public static int num35Image(int digit) {
		return NUM35[digit];
	}

	public static int num72Image(int digit) {
		return NUM72[digit];
	}

	public static int finishNumberImage(int digit) {
		return FINISH[digit];
	}

	public static int finishBigNumberImage(long digit) {
		// The long is narrowed to int before indexing, so it must already be a single digit.
		return FINISH_BIG[(int) digit];
	}
}
