/*
 * A Serializable snapshot of PlayerData that forms the body of the save file: savePlayerData fills
 * its public fields, and loadFromStream reads them back one by one. The fixed serialVersionUID
 * keeps saves readable after recompiling, as long as the fields stay compatible.
 */
package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerInfoStorage implements Serializable {

	private static final long serialVersionUID = 7364078474666816170L;

	public int money;
	public ArrayList car;
	public ArrayList streng;
	public ArrayList map;

	public int item_speedUp;
	public int item_missile;
	public int item_mine;

	public int mDouble;
	public int mAttrace;
	public int mNitrogen;

	public int mOverTime;

	public final int OPERATION_MODE_SENSOR = 0x0000;
	public final int OPERATION_MODE_TOUCH = 0x00001;

	public boolean isVoiceEnable;
	public boolean isVibEnable;

	public int OperationMode;
	/**
	 * These defaults only matter for a snapshot built outside savePlayerData, because
	 * savePlayerData overwrites both before writing.
	 */
	public int CAR_ID = 0;
	public int MAP_ID = 1;
	public int GALLERY_ID;
	
	public boolean Guide;
	
	public boolean mGoldGuide;

	public long mLastLoginDate;
	
	public long mLastGetGoldNumRack50;

	public long mLastGetGoldNumRack51;

	public long mLastGetGoldNumRack52;

	public boolean alreadyTryCar2;

	public boolean alreadyTryCar4;

	public boolean mNewPlayerGift;
}
