/*
 * Loads a race from XML and keeps it as the single current race in a static field. enterNormalRace
 * and enterGoldRace each destroy the previous race first, open the race XML, parse its env element
 * into a RaceConfig, build the race and call onEnter on it last. The XML is read from a file under
 * an sdcard folder or from app assets, depending on GameConfig.useSdcardAssets. Normal races also
 * read npc elements into CarInfo and a separate waypoint file named after the race model.
 * Non-numeric values surface as NumberFormatException, and a missing sdcard file surfaces as a
 * RuntimeException.
 */
package com.belletra.jsbc.play;

import android.content.Context;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.resource.XmlConfig;
import com.belletra.f3d.scene.BaseScene;
import com.belletra.jsbc.car.CarInfo;
import com.belletra.jsbc.car.CarTable;
import com.belletra.jsbc.config.GameConfig;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.goldrace.GoldRaceScene;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceData;
import com.threed.jpct.SimpleVector;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * 负责加载产生当前主要参赛的对象包括赛道数据，载具数据和赛道点数据
 * 
 */
public final class RaceManager {

	// 当前的Race对象
	private static Race currentRace;

	/**
	 * 获取相关Xml读取的Stream
	 */
	private static XmlConfig openResource(String path, Context context) {

		XmlConfig xmlConfig;
		// Callers have already added the sdcard prefix to path. The checked FileNotFoundException
		// is rethrown unchecked, so the enter methods need no throws clause.
		if (GameConfig.useSdcardAssets()) {
			try {
				FileInputStream is = new FileInputStream(path);
				xmlConfig = new XmlConfig(is);
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
		} else {
			xmlConfig = new XmlConfig(context, path);
		}

		return xmlConfig;
	}

	private static RaceConfig parseRaceConfig(int raceId,
			XmlConfig xmlConfig) {

		// Only the first env element is read. With none, NodeList.item(0) returns null and
		// getAttributes throws a NullPointerException.
		NodeList nl = xmlConfig.getElementsByTag("env");
		NamedNodeMap attributes = nl.item(0).getAttributes();

		String model = xmlConfig.getAttribute(attributes, "model", true);
		String texture = xmlConfig.getAttribute(attributes, "texture", true);
		String sky = xmlConfig.getAttribute(attributes, "sky", true);
		String circles = xmlConfig.getAttribute(attributes, "circles", true);

		Logger.log("Woo3d", "-----------------------------------");
		Logger.log("Woo3d", "load race " + raceId);
		Logger.log("Woo3d", "race model: " + model);
		Logger.log("Woo3d", "race texture: " + texture);
		Logger.log("Woo3d", "race sky: " + sky);
		Logger.log("Woo3d", "race circles: " + circles);

		// The lap count is parsed as an int, so "3" gives 3 and "3.0" throws.
		return new RaceConfig(raceId, model, texture, sky,
				Integer.parseInt(circles));
	}

	/**
	 * Safe to call repeatedly. Afterwards getCurrentRace returns null until the next enter call.
	 */
	public static void destroyCurrent() {
		if (currentRace != null) {
			Logger.log("Woo3d", "destroy current race!");
			currentRace.release();
			currentRace = null;
		}
	}
	/** 开始黄金赛道 */
	public static void enterGoldRace(BaseScene context, int raceIndex) {

		Logger.log("Woo3d", "entry race " + raceIndex);

		// 消除之前的赛道
		destroyCurrent();

		StringBuilder sb = new StringBuilder("race/");
		// Gold index 1 maps to race/2_gold_race.xml, 2 to 8 and 3 to 13. Any other index throws
		// here, after destroyCurrent has already cleared the previous race.
		switch (raceIndex) {
		case 1:
			sb.append(2);
			break;
		case 2:
			sb.append(8);
			break;
		case 3:
			sb.append(13);
			break;
		default:
			throw new RuntimeException("错误的黄金赛道索引: " + raceIndex);
		}
		sb.append("_gold_race.xml");

		String relativePath = sb.toString();
		String path = GameConfig.useSdcardAssets() ? "sdcard/shjc/jsbc71/assets/" + relativePath
				: relativePath;

		XmlConfig xmlConfig = openResource(path, context.getContext()
				.getContext());

		// The 1 to 3 gold index becomes the race id, not the file number.
		RaceConfig raceConfig = parseRaceConfig(raceIndex, xmlConfig);

		GoldRaceScene scene = new GoldRaceScene(raceConfig);
		currentRace = new GoldRace(scene);
		currentRace.onEnter(context);
	}

	private static CarInfo[] parseNpcs(XmlConfig xmlConfig) {

		NodeList nl = xmlConfig.getElementsByTag("npc");
		int length = nl.getLength();
		CarInfo[] npcs = new CarInfo[length];
		for (int i = 0; i < length; i++) {

			NamedNodeMap attributes = nl.item(i).getAttributes();

			String name = xmlConfig.getAttribute(attributes, "name", true);
			// The car attribute is 1-based, so car="3" gives CarTable index 2.
			int carIndex = Integer.parseInt(xmlConfig.getAttribute(attributes,
					"car", true)) - 1;
			String speed = xmlConfig.getAttribute(attributes, "speed", true);
			String acc = xmlConfig.getAttribute(attributes, "acc", true);
			String rand = xmlConfig.getAttribute(attributes, "rand", false);

			// rand is optional; without it the trigger rate stays 100.
			float triggerRate = 100;
			if (rand != null) {
				triggerRate = Float.parseFloat(rand);
			}

			String model = CarTable.getName(carIndex);
			String texture = CarTable.getDescription(carIndex);

			SimpleVector pos = null;
			// The start position is chosen by name, npc_1 through npc_6. Any other name leaves pos
			// null, and that null goes into CarInfo.
			if (name.equals("npc_1")) { 

				pos = new SimpleVector(-2251.014,24.754 , -1051.443);
			} else if (name.equals("npc_2")) {

				pos = new SimpleVector(-2153.740, 22.839,-1130.340);
			} else if (name.equals("npc_3")) {

				pos = new SimpleVector(-2251.027, 21.434,-1188.197 );
			} else if (name.equals("npc_4")) {

				pos = new SimpleVector(-2153.740, 19.425,-1270.970);
			}  else if (name.equals("npc_5")) {

				pos = new SimpleVector(-2251.937, 17.849,-1335.873 );
			}  else if (name.equals("npc_6")) {

				pos = new SimpleVector(-2153.740, 15.839,-1418.646);
			}

			Logger.log("Woo3d", "-----------------------------------");
			Logger.log("Woo3d", "npc name: " + name);
			Logger.log("Woo3d", "npc car index: " + carIndex);
			Logger.log("Woo3d", "npc car model: " + model);
			Logger.log("Woo3d", "npc car texture: " + texture);
			Logger.log("Woo3d", "npc maxSpeed: " + speed);
			Logger.log("Woo3d", "npc acc: " + acc);
			Logger.log("Woo3d", "npc position: " + pos);
			Logger.log("Woo3d", "npc triggerRate: " + rand);

			// speed and acc must be integer strings; the remaining CarInfo arguments are fixed
			// zeros.
			npcs[i] = new CarInfo(model, texture, Integer.parseInt(speed),
					Integer.parseInt(acc), 0, pos, 0, 0, 0, triggerRate);
		}

		return npcs;
	}

	private static Waypoint[] parseWaypoints(RaceConfig raceConfig,
			Context context) {

		XmlConfig xmlConfig = openWaypointResource(raceConfig, context);

		NodeList nl = xmlConfig.getElementsByTag("waypoints");
		// Exactly one waypoints element is expected.
		Debug2.checkTrue(nl.getLength() == 1);

		NamedNodeMap attributes = nl.item(0).getAttributes();

		// Every attribute on the element counts as one point. Point i comes from attribute
		// "p(i+1)", so p1 fills index 0.
		Waypoint[] path = new Waypoint[attributes.getLength()];

		for (int i = 0; i < attributes.getLength(); i++) {
			String value = xmlConfig.getAttribute(attributes, "p" + (i + 1),
					true);
			path[i] = new Waypoint();

			Waypoint w = path[i];
			// A value "10.5,3,-7" gives (10.5, 3, -7), and the next step overwrites y, giving
			// (10.5, 20, -7).
			String[] parts = value.split(",");
			float x = Float.parseFloat(parts[0]);
			float y = Float.parseFloat(parts[1]);
			float z = Float.parseFloat(parts[2]);
			w.setPosition(new SimpleVector(x, y, z));

			// 所有路点的高度统一设为20
			path[i].getPosition().y = 20.0f;
		}

		return path;
	}

	private static XmlConfig openWaypointResource(RaceConfig raceConfig, Context context) {

		// With model "road1" the file is race/wayPoints_road1.xml. It depends on the parsed
		// config, so parseRaceConfig must run first.
		String relativePath = "race/" + "wayPoints_" + raceConfig.model + ".xml";
		XmlConfig xmlConfig;

		String path = relativePath;
		// Unlike openResource, this method adds the sdcard prefix itself.
		if (GameConfig.useSdcardAssets()) {
			path = "sdcard/shjc/jsbc71/assets/" + relativePath;
			try {
				FileInputStream is = new FileInputStream(path);
				xmlConfig = new XmlConfig(is);
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
		} else {
			xmlConfig = new XmlConfig(context, path);
		}

		return xmlConfig;
	}

	/**
	 * Returns null before the first enter call and after destroyCurrent.
	 */
	public static Race getCurrentRace() {
		return currentRace;
	}
	
	/** 进入普通赛道 */
	public static void enterNormalRace(BaseScene context, int raceIndex) {

		Logger.log("Woo3d", "entry race " + raceIndex);

		// 消除之前的赛道
		destroyCurrent();

		StringBuilder sb = new StringBuilder("race/");
		// raceIndex 5 gives race/5_race.xml.
		sb.append(raceIndex).append("_race.xml");

		String relativePath = sb.toString();
		String path = relativePath;
		if (GameConfig.useSdcardAssets()) {
			path = "sdcard/shjc/jsbc71/assets/" + relativePath;
		}

		XmlConfig xmlConfig = openResource(path, context.getContext()
				.getContext());

		/**
		 * 解析配置文件
		 */
		RaceConfig raceConfig = parseRaceConfig(raceIndex, xmlConfig);
		// singleLap overrides the parsed lap count with 1.
		if (GameConfig.singleLap) {
			raceConfig.circles = 1;
		}
		CarInfo[] npcs = parseNpcs(xmlConfig);
		Waypoint[] waypoints = parseWaypoints(raceConfig, context
				.getContext().getContext());

		NormalRaceData data = new NormalRaceData(raceConfig,
				npcs, waypoints);
		// currentRace is assigned before onEnter, so code running inside onEnter can already reach
		// it through getCurrentRace.
		currentRace = new NormalRace(data);

		currentRace.onEnter(context);
	}
}
