/*
 * Loads, defaults and saves the player profile held in PlayerData, and separately parses
 * record/car.xml into carList. initPlayerData reads the private file playerData through
 * loadPlayerFile and loadFromStream. If that file is absent or any read step fails, it rebuilds
 * the profile from the asset record/player.xml and writes it straight back with savePlayerData.
 * savePlayerData fills a PlayerInfoStorage from PlayerData and serializes it; loadFromStream
 * deserializes one and copies it back field by field, so both must list the same fields.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;
import android.util.Base64;
import android.util.Xml;

import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.view2d.util.ResultDisplay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class PlayerDataManager {

	/**
	 * Shared across screens without synchronization: Help sets it just before finishing so its own
	 * onPause keeps the music playing, and clears it when its window gains focus.
	 */
	public static boolean suppressPause = false;

	/**
	 * Call this before reading PlayerData. A missing save and an unreadable save both end in the
	 * defaults, which are written out at once so the next start has a file to load.
	 */
	public static void initPlayerData(Context context) {
		if (!ResultDisplay.fileExists("playerData", context)) {
			loadDefaultPlayer(context);
			savePlayerData(context);
		} else {
			// loadPlayerFile returns false on a wrong marker, an empty body or any exception, so a
			// corrupt save is replaced by the defaults instead of stopping start-up.
			if (!loadPlayerFile(context)) {
				loadDefaultPlayer(context);
				savePlayerData(context);
			}
		}
	}

	public static List<ItemCounts> spareList;
	/**
	 * Stays null until loadCarList runs.
	 */
	public static List<CarInfo> carList;

	/**
	 * Walks the pull-parser events once: START_DOCUMENT makes a new carList, a car start tag opens
	 * a new CarInfo, each known child tag fills one field from its text, and the car end tag
	 * appends it. Any I/O, parse or number error is rethrown as a RuntimeException, and carList
	 * keeps the cars added before the error.
	 */
	public static void loadCarList(Context context) {

		InputStream assetInput = null;

		try {
			assetInput = context.getAssets().open("record/car.xml");

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(assetInput, "utf-8");

			int eventType = parser.getEventType();

			CarInfo carinfo = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// A new list on every call, so loading twice does not duplicate entries.
					carList = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					// This is not part of the else-if chain below, but car matches nothing there,
					// so a car tag only creates the object; a child tag outside a car element
					// meets a null carinfo and throws NullPointerException.
					if ("car".equals(parser.getName())) {
						carinfo = new CarInfo();
					}
					if ("id".equals(parser.getName())) {
						carinfo.setId(Integer.parseInt(parser.nextText()));
					} else if ("img".equals(parser.getName())) {
						// getIdentifier looks up the text as a drawable name in this package and
						// returns 0 for an unknown name instead of failing.
						carinfo.setImg(context.getResources().getIdentifier(
								parser.nextText(), "drawable",
								context.getPackageName()));
					} else if ("max_speed".equals(parser.getName())) {
						carinfo.setMaxSpeed(Integer.parseInt(parser.nextText()));
					} else if ("acceleration".equals(parser.getName())) {
						carinfo.setAcceleration(Integer.parseInt(parser
								.nextText()));
					} else if ("control".equals(parser.getName())) {
						carinfo.setControl(Integer.parseInt(parser.nextText()));
					} else if ("price".equals(parser.getName())) {
						carinfo.setPrice(Integer.parseInt(parser.nextText()));
					} else if ("name".equals(parser.getName())) {
						// Name is also looked up as a drawable, so it stores an image resource id,
						// not text.
						carinfo.setName(context.getResources().getIdentifier(
								parser.nextText(), "drawable",
								context.getPackageName()));
					}
					break;
				case XmlPullParser.END_TAG:
					// Clearing carinfo after the add means any child tag before the next car start
					// tag throws instead of changing a car already in the list.
					if ("car".equals(parser.getName())) {
						carList.add(carinfo);
						carinfo = null;
					}
					break;
				}
				eventType = parser.next();

			}
			assetInput.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs the same event loop as loadCarList over record/player.xml, writing straight into
	 * PlayerData. Counters go through the masked setters, each car or streng tag appends one
	 * integer, and each map element becomes a HashMap appended at its end tag. Tags absent from
	 * the asset leave the current PlayerData values as they are, and any error is rethrown
	 * unchecked.
	 */
	private static void loadDefaultPlayer(Context context) {
		InputStream assetInput = null;
		try {
			assetInput = context.getAssets().open("record/player.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(assetInput, "utf-8");
			int eventType = parser.getEventType();
			HashMap<Object, Object> hashMap = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// New lists here discard whatever an earlier load left in PlayerData.
					PlayerData.cars = new ArrayList();
					PlayerData.maps = new ArrayList();
					PlayerData.strengs = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if ("money".equals(parser.getName())) {
						PlayerData.setMoney(Integer.parseInt(parser.nextText()));
					} else if ("one".equals(parser.getName())) {
						PlayerData.setSpeedUp(Integer.parseInt(parser
								.nextText()));
					} else if ("two".equals(parser.getName())) {
						PlayerData.setMissile(Integer.parseInt(parser
								.nextText()));
					} else if ("three".equals(parser.getName())) {
						PlayerData.setMine(Integer.parseInt(parser.nextText()));
					} else if ("double".equals(parser.getName())) {
						PlayerData.setDoubleItem(Integer.parseInt(parser
								.nextText()));
					} else if ("attrace".equals(parser.getName())) {
						PlayerData.setAttrace(Integer.parseInt(parser
								.nextText()));
					} else if ("nitrogen".equals(parser.getName())) {
						PlayerData.setNitrogen(Integer.parseInt(parser
								.nextText()));
					} else if ("overtime".equals(parser.getName())) {
						PlayerData.setOverTime(Integer.parseInt(parser
								.nextText()));
					} else if ("car".equals(parser.getName())) {
						PlayerData.cars.add(Integer.parseInt(parser.nextText()));
					} else if ("streng".equals(parser.getName())) {
						PlayerData.strengs.add(Integer.parseInt(parser
								.nextText()));
					} else if ("map".equals(parser.getName())) {
						// A map stays open until its end tag; an id, time or ranking tag before
						// the first map meets a null hashMap and throws.
						hashMap = new HashMap<Object, Object>();
					} else if ("id".equals(parser.getName())) {
						hashMap.put("id", Integer.parseInt(parser.nextText()));
					} else if ("time".equals(parser.getName())) {
						// The values are boxed as Integer for id and ranking but as Long for time,
						// so a reader must cast each key to its own type.
						hashMap.put("time",
								Long.parseLong(parser.nextText()));
					} else if ("ranking".equals(parser.getName())) {
						hashMap.put("ranking", Integer.parseInt(parser
								.nextText()));
					} else if ("voice".equals(parser.getName())) {
						PlayerData.voiceEnabled = Boolean.parseBoolean(parser
								.nextText());
					} else if ("vibrate".equals(parser.getName())) {
						PlayerData.vibrateEnabled = Boolean.parseBoolean(parser
								.nextText());
					} else if ("OperationMode".equals(parser.getName())) {
						PlayerData.operationMode = Integer.parseInt(parser
								.nextText());
					} else if ("carindex".equals(parser.getName())) {
						PlayerData.carIndex = Integer.parseInt(parser
								.nextText());
					} else if ("mapindex".equals(parser.getName())) {
						PlayerData.mapIndex = Integer.parseInt(parser
								.nextText());
					} else if ("galleryindex".equals(parser.getName())) {
						PlayerData.galleryIndex = Integer.parseInt(parser
								.nextText());
					} else if ("guide".equals(parser.getName())) {
						PlayerData.guide = Boolean.parseBoolean(parser
								.nextText());
					} else if ("goldguide".equals(parser.getName())) {
						PlayerData.goldGuide = Boolean.parseBoolean(parser
								.nextText());
					} else if ("lastgetgoldrack50".equals(parser.getName())) {
						// Parsed as an int and widened into the long field, so an asset value
						// outside the int range throws NumberFormatException.
						PlayerData.lastGetGoldRack50 = Integer.parseInt(parser
								.nextText());
					} else if ("lastgetgoldrack51".equals(parser.getName())) {
						PlayerData.lastGetGoldRack51 = Integer.parseInt(parser
								.nextText());
					} else if ("lastgetgoldrack52".equals(parser.getName())) {
						PlayerData.lastGetGoldRack52 = Integer.parseInt(parser
								.nextText());
					} else if ("newplayergift".equals(parser.getName())) {
						PlayerData.newPlayerGift = Boolean.parseBoolean(parser
								.nextText());
					} else if ("lastlogindate".equals(parser.getName())) {
						PlayerData.lastLoginDate = Long.parseLong(parser
								.nextText());
					} else if ("trycar2".equals(parser.getName())) {
						PlayerData.tryCar2 = Boolean.parseBoolean(parser
								.nextText());
					} else if ("trycar4".equals(parser.getName())) {
						PlayerData.tryCar4 = Boolean.parseBoolean(parser
								.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if ("map".equals(parser.getName())) {
						PlayerData.maps.add(hashMap);
					}
					break;
				}
				eventType = parser.next();
			}
			assetInput.close();
		} catch (Exception _ex) {
			throw new RuntimeException(_ex);
		}
	}

	// Save format: an int version marker (1) followed by the Base64 encoded
	// serialized PlayerInfoStorage.
	private static boolean loadFromStream(InputStream in, long fileSize) {
		// Checks the int marker, then makes a single read() of up to fileSize bytes of Base64
		// text, decodes it, deserializes a PlayerInfoStorage and copies every field into
		// PlayerData. A wrong marker or an empty body returns false with PlayerData unchanged. Any
		// exception is printed and also gives false, since every step that can throw comes before
		// the copying.
		Logger.log("wyl", "loadInfoFromStream0 " + fileSize);
		boolean loaded = false;
		long bytesRead = 0L;
		try {
			DataInputStream localDataInputStream = new DataInputStream(in);
			if (localDataInputStream.readInt() == 1) {
				// fileSize is the whole file length, which counts the 4-byte marker, so the buffer
				// is at least as large as the Base64 body; a 1004-byte file gives a 1004-byte
				// buffer for 1000 bytes of text.
				byte[] encoded = new byte[(int) fileSize];
				bytesRead = localDataInputStream.read(encoded);
				// read returns -1 at end of stream, so a file that holds only the marker fails
				// this test.
				if (bytesRead > 0L) {
					// Only the bytes this read returned are decoded, so the rest of the buffer is
					// ignored.
					byte[] decoded = Base64.decode(encoded, 0,
							(int) bytesRead, Base64.DEFAULT);

					ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
							decoded);
					ObjectInputStream localObjectInputStream = new ObjectInputStream(
							localByteArrayInputStream);
					// A save written from a class with an incompatible serialVersionUID or fields
					// throws here; that is caught below and gives false.
					PlayerInfoStorage localPlayerInfoStorage = (PlayerInfoStorage) localObjectInputStream
							.readObject();

					PlayerData.setMoney(localPlayerInfoStorage.money);
					// The lists are assigned, not copied, so PlayerData now holds the deserialized
					// ArrayList objects themselves.
					PlayerData.cars = localPlayerInfoStorage.car;
					PlayerData.strengs = localPlayerInfoStorage.streng;
					PlayerData.maps = localPlayerInfoStorage.map;
					PlayerData.setSpeedUp(localPlayerInfoStorage.item_speedUp);
					PlayerData.setMissile(localPlayerInfoStorage.item_missile);
					PlayerData.setMine(localPlayerInfoStorage.item_mine);
					PlayerData.setDoubleItem(localPlayerInfoStorage.mDouble);
					PlayerData.setAttrace(localPlayerInfoStorage.mAttrace);
					PlayerData.setNitrogen(localPlayerInfoStorage.mNitrogen);
					PlayerData.setOverTime(localPlayerInfoStorage.mOverTime);
					PlayerData.voiceEnabled = localPlayerInfoStorage.isVoiceEnable;
					PlayerData.vibrateEnabled = localPlayerInfoStorage.isVibEnable;
					PlayerData.operationMode = localPlayerInfoStorage.OperationMode;
					PlayerData.carIndex = localPlayerInfoStorage.CAR_ID;
					PlayerData.mapIndex = localPlayerInfoStorage.MAP_ID;
					PlayerData.galleryIndex = localPlayerInfoStorage.GALLERY_ID;
					PlayerData.guide = localPlayerInfoStorage.Guide;
					PlayerData.goldGuide = localPlayerInfoStorage.mGoldGuide;
					PlayerData.newPlayerGift = localPlayerInfoStorage.mNewPlayerGift;
					PlayerData.lastGetGoldRack50 = localPlayerInfoStorage.mLastGetGoldNumRack50;
					PlayerData.lastGetGoldRack51 = localPlayerInfoStorage.mLastGetGoldNumRack51;
					PlayerData.lastGetGoldRack52 = localPlayerInfoStorage.mLastGetGoldNumRack52;
					PlayerData.lastLoginDate = localPlayerInfoStorage.mLastLoginDate;
					PlayerData.tryCar2 = localPlayerInfoStorage.alreadyTryCar2;
					PlayerData.tryCar4 = localPlayerInfoStorage.alreadyTryCar4;

					localObjectInputStream.close();
					localByteArrayInputStream.close();
					loaded = true;
				}
			}
			localDataInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log("wyl", "loadInfoFromStream " + loaded + ", " + bytesRead);
		return loaded;
	}

	/**
	 * Opens the private file and passes its length to loadFromStream as the read size. A missing
	 * file makes openFileInput throw first, which is caught and returns false.
	 */
	private static boolean loadPlayerFile(Context context) {
		Logger.log("wyl", "loadInfo0 " + false);
		boolean loaded = false;
		try {
			FileInputStream fis = context.openFileInput("playerData");
			File file = context.getFileStreamPath("playerData");

			long fileSize = file.length();
			// An empty file gets a 4096-byte buffer; readInt then hits the end of the stream and
			// throws, so loading still fails and the caller falls back to the defaults.
			if (fileSize <= 0L) {
				fileSize = 4096L;
			}
			loaded = loadFromStream(fis, fileSize);

			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log("wyl", "loadInfo " + loaded);
		return loaded;
	}

	/**
	 * Copies every PlayerData field into a new PlayerInfoStorage, unmasking the counters through
	 * their getters. It then serializes and Base64-encodes the object, and writes the marker
	 * followed by the text to the private file. Returns true only if no step threw; on failure it
	 * prints the exception and returns false.
	 */
	public static boolean savePlayerData(Context context) {
		Logger.log("wyl", "save 0" + false);
		boolean saved = false;
		try {
			PlayerInfoStorage localPlayerInfoStorage = new PlayerInfoStorage();
			localPlayerInfoStorage.money = PlayerData.getMoney();
			// The lists are stored by reference and written out with all their elements when
			// writeObject runs.
			localPlayerInfoStorage.car = PlayerData.cars;
			localPlayerInfoStorage.streng = PlayerData.strengs;
			localPlayerInfoStorage.map = PlayerData.maps;
			localPlayerInfoStorage.item_speedUp = PlayerData.getSpeedUp();
			localPlayerInfoStorage.item_missile = PlayerData.getMissile();
			localPlayerInfoStorage.item_mine = PlayerData.getMine();
			localPlayerInfoStorage.mDouble = PlayerData.getDoubleItem();
			localPlayerInfoStorage.mAttrace = PlayerData.getAttrace();
			localPlayerInfoStorage.mNitrogen = PlayerData.getNitrogen();
			localPlayerInfoStorage.mOverTime = PlayerData.getOverTime();
			localPlayerInfoStorage.isVoiceEnable = PlayerData.voiceEnabled;
			localPlayerInfoStorage.isVibEnable = PlayerData.vibrateEnabled;
			localPlayerInfoStorage.OperationMode = PlayerData.operationMode;
			localPlayerInfoStorage.CAR_ID = PlayerData.carIndex;
			localPlayerInfoStorage.MAP_ID = PlayerData.mapIndex;
			localPlayerInfoStorage.GALLERY_ID = PlayerData.galleryIndex;
			localPlayerInfoStorage.Guide = PlayerData.guide;
			localPlayerInfoStorage.mGoldGuide = PlayerData.goldGuide;
			localPlayerInfoStorage.mNewPlayerGift = PlayerData.newPlayerGift;
			localPlayerInfoStorage.mLastGetGoldNumRack50 = PlayerData.lastGetGoldRack50;
			localPlayerInfoStorage.mLastGetGoldNumRack51 = PlayerData.lastGetGoldRack51;
			localPlayerInfoStorage.mLastGetGoldNumRack52 = PlayerData.lastGetGoldRack52;
			localPlayerInfoStorage.mLastLoginDate = PlayerData.lastLoginDate;
			localPlayerInfoStorage.alreadyTryCar2 = PlayerData.tryCar2;
			localPlayerInfoStorage.alreadyTryCar4 = PlayerData.tryCar4;

			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(
					localByteArrayOutputStream);
			localObjectOutputStream.writeObject(localPlayerInfoStorage);
			byte[] encoded = Base64.encode(
					localByteArrayOutputStream.toByteArray(), Base64.DEFAULT);

			// MODE_PRIVATE without append replaces the old content, so each save writes one
			// complete record in place of the previous one.
			FileOutputStream output = context.openFileOutput("playerData",
					Context.MODE_PRIVATE);
			DataOutputStream localDataOutputStream = new DataOutputStream(
					output);
			try {
				// The marker 1 is what loadFromStream checks before it reads any Base64.
				localDataOutputStream.writeInt(1);
				localDataOutputStream.write(encoded);
			} finally {
				// Closes the file also when a write fails, e.g. on a full disk.
				localDataOutputStream.close();
			}

			output.close();

			localObjectOutputStream.close();
			localByteArrayOutputStream.close();

			saved = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log("wyl", "save 0" + saved);
		return saved;

	}

}
