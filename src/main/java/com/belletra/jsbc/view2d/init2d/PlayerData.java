/*
 * Holds the player's profile as static state shared by every screen: owned cars, strengs and maps,
 * settings, chosen indexes, guide and gift flags, timestamps and item counters. PlayerDataManager
 * fills it from the save file or the default asset, and copies it out again to save it. The eight
 * counters are private and reachable only through their getters and setters.
 */
package com.belletra.jsbc.view2d.init2d;

import java.util.ArrayList;

public final class PlayerData {

	public static ArrayList<Integer> cars;

	public static ArrayList<Integer> strengs;
	/**
	 * A raw list; the default loader appends one HashMap per map element, with the keys id, time
	 * and ranking.
	 */
	public static ArrayList maps;

	public static boolean voiceEnabled;
	public static boolean vibrateEnabled;
	public static int operationMode;

	public static int carIndex = 0;
	public static int mapIndex = 1;

	public static int galleryIndex;

	public static boolean guide;
	
	public static boolean goldGuide;

	public static long lastGetGoldRack50;

	public static long lastGetGoldRack51;

	public static long lastGetGoldRack52;

	public static boolean newPlayerGift;
	
	public static long lastLoginDate;

	public static boolean tryCar2;

	public static boolean tryCar4;

	// Counters are kept XOR-masked in memory.
	public static int getMoney() {
		// XOR with the same mask twice gives back the value, so getMoney returns what setMoney
		// stored; until a setter runs the field is 0, and the getter returns the mask itself.
		return money ^ 0x93e0cd1f;
	}

	public static void setMoney(int value) {
		PlayerData.money = value ^ 0x93e0cd1f;
	}

	public static int getSpeedUp() {
		return speedUp ^ 0x93e0cd1f;
	}

	public static void setSpeedUp(int value) {
		PlayerData.speedUp = value ^ 0x93e0cd1f;
	}

	public static int getMissile() {
		return missile ^ 0x93e0cd1f;
	}

	public static void setMissile(int value) {
		PlayerData.missile = value ^ 0x93e0cd1f;
	}

	public static int getMine() {
		return mine ^ 0x93e0cd1f;
	}

	public static void setMine(int value) {
		PlayerData.mine = value ^ 0x93e0cd1f;
	}

	public static int getDoubleItem() {
		return doubleItem ^ 0x93e0cd1f;
	}

	public static void setDoubleItem(int value) {
		PlayerData.doubleItem = value ^ 0x93e0cd1f;
	}

	public static int getAttrace() {
		return attrace ^ 0x93e0cd1f;
	}

	public static void setAttrace(int value) {
		PlayerData.attrace = value ^ 0x93e0cd1f;
	}

	public static int getNitrogen() {
		return nitrogen ^ 0x93e0cd1f;
	}

	public static void setNitrogen(int value) {
		PlayerData.nitrogen = value ^ 0x93e0cd1f;
	}

	public static int getOverTime() {
		return overTime ^ 0x93e0cd1f;
	}

	public static void setOverTime(int value) {
		PlayerData.overTime = value ^ 0x93e0cd1f;
	}

	private static int money;
	private static int speedUp;
	private static int missile;
	private static int mine;

	private static int doubleItem;
	private static int attrace;
	private static int nitrogen;

	private static int overTime;
}
