/*
 * Runs a background loop that, once per second, recomputes the time left before the gold race
 * stage can be entered again. Its target map id is set by the map selection listener through
 * setMapId. For a bonus stage, refreshLeftTime reads the stored entry time from PlayerData.maps
 * and adds the cooldown. It posts the seconds left to the UI thread, where GoldTimeUpdateRunnable
 * draws them on the six digit views. SelectMap also calls refreshLeftTime directly, so the first
 * value shows without waiting a second. The loop runs while killed is true, and destroy clears it.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;

import java.util.HashMap;

final class GoldTimeThread extends Thread {
	/**
	 * Absolute time in milliseconds at which the cooldown ends.
	 */
	private long entryTime = 0;
	/**
	 * The loop keeps running while this is true; volatile so that destroy, called on the UI
	 * thread, is seen by the loop.
	 */
	private volatile boolean killed;
	private int mapId;
	
	/**
	 * The six digit views, from left to right, for HH:MM:SS.
	 */
	ImageView goldOne;
	ImageView goldTwo;
	ImageView goldThree;
	ImageView goldFour;
	ImageView goldFive;
	ImageView goldSix;

	public GoldTimeThread(final Activity activity) {
		goldOne = (ImageView) activity.findViewById(R.id.map_gold_one);
		goldTwo = (ImageView) activity.findViewById(R.id.map_gold_two);
		goldThree = (ImageView) activity.findViewById(R.id.map_gold_three);
		goldFour = (ImageView) activity.findViewById(R.id.map_gold_four);
		goldFive = (ImageView) activity.findViewById(R.id.map_gold_five);
		goldSix = (ImageView) activity.findViewById(R.id.map_gold_six);
		setName("updateGoldTimeThread");
		// True here means the loop will run once start is called.
		killed = true;
	}

	private void updateGoldTime(final long numToShow) {
		if (goldTwo != null) {
			// Posting to goldTwo queues the drawing on the UI thread, because ImageViews must not
			// be changed from this thread.
			goldTwo.post(new GoldTimeUpdateRunnable(this, numToShow));
		}
	}
	
	public final void setMapId(final int mapid) {
		this.mapId = mapid;
	}
	
	/**
	 * Synchronized because both this thread and the UI thread call it and both write entryTime. It
	 * throws when no entry in PlayerData.maps has this id.
	 */
	public synchronized final void refreshLeftTime(final int mapId){
		for (int i = 0; i < PlayerData.maps.size(); i++) {
			// Each entry is a map whose "id" and "time" values are read through toString and
			// parsed.
			final int id = Integer.parseInt(((HashMap) PlayerData.maps.get(i)).get("id").toString());
			if (id == mapId)
			{
				final long dbEntryTime = Long.parseLong(((HashMap) PlayerData.maps.get(i)).get("time").toString());
				Log.i("goldrace_time", "getLeftTimeOfGoldRace = " + dbEntryTime);

				// 6 小时冷却
				entryTime = dbEntryTime + 21600000L;
				Log.i("goldrace_time", "calcEntryTime = " + entryTime);
				
				final long currTime1 = System.currentTimeMillis();
				// Example: entryTime is 10,000,000 ms and the current time is 9,000,000 ms, so
				// (10,000,000 - 9,000,000) / 1000 = 1000 seconds left.
				final long leftTimeOfGoldRace = (entryTime - currTime1) / 1000;
				Log.d("goldrace_time", "left time: " + leftTimeOfGoldRace);

				// Once the cooldown has passed, zero is shown and the record time is set to 0.
				// refreshMapView and next treat a record time of 0 as a free entry.
				if (leftTimeOfGoldRace <= 0) {
					updateGoldTime(0);
					// 倒计时结束，记录时间设为0
					ResultDisplay.updateRecordTime(mapId, 0);
				} else {
					updateGoldTime(leftTimeOfGoldRace);
				}
				return;
			}
		}
		throw new RuntimeException("错误的地图id: " + mapId);
	}
	
	public final void destroy() {
		killed = false;
	}
	
	@Override
	public final void run() {
		while(killed) {
			// Copied once so that the check and the refresh in this pass use the same id, even if
			// setMapId changes it in between.
			final int mapidNow = mapId;
			// 如果现在的地图id是大金赛，则开始尝试更新时间
			if (ResultDisplay.isBonusStage(mapidNow)){
				refreshLeftTime(mapidNow);
			}
			try {
				final long sleepTime = 1000;				
				Thread.sleep(sleepTime);
			} catch (InterruptedException ignored) {}
						
		}
	}
}
