/*
 * Draws a count of seconds as HH:MM:SS on the six digit views of a GoldTimeThread. It runs on the
 * UI thread after being posted by GoldTimeThread.updateGoldTime, and it takes each digit image
 * from ResultDisplay.num35Image.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.util.Log;

import com.belletra.jsbc.view2d.util.ResultDisplay;

final class GoldTimeUpdateRunnable implements Runnable {
	private final long time;
	final GoldTimeThread timer;
	
	
	GoldTimeUpdateRunnable(final GoldTimeThread timer, final long time) {
		this.timer = timer;
		this.time = time;
	}
	
	@Override
	public final void run() {
		
		
		long numToShow = time;
		// Nothing is drawn unless all six views were found in the layout.
		if((timer.goldOne != null && timer.goldTwo != null && timer.goldThree != null && timer.goldFour != null && timer.goldFive != null && timer.goldSix != null))
		{
			
			Log.i("goldrace_time", "updateGoldTimeInUIThread0 = " + numToShow);
			// if the time left is larger than 99:59:59, set it to 99:59:59;
			
			if(numToShow > 99*60*60+59*60+59) {
				numToShow = 99*60*60+59*60+59;
			}
			
			Log.i("goldrace_time", "updateGoldTimeInUIThread1 = " + numToShow);
			
			// Each digit is taken by dividing and then removing that part with a modulo. Example:
			// 3725 s gives hour digits 0 and 1, remainder 125; minute digits 0 and 2, remainder 5;
			// second digits 0 and 5, so 01:02:05.
			timer.goldOne.setBackgroundResource(ResultDisplay.num35Image((int) (numToShow / 3600 / 10)));
			numToShow = numToShow % 36000;
			timer.goldTwo.setBackgroundResource(ResultDisplay.num35Image((int) (numToShow / 3600)));
			numToShow = numToShow % 3600;
			timer.goldThree.setBackgroundResource(ResultDisplay.num35Image((int) (numToShow / 60 / 10)));
			numToShow = numToShow % (10*60);
			timer.goldFour.setBackgroundResource(ResultDisplay.num35Image((int) (numToShow / 60)));
			numToShow = numToShow % (1*60);
			timer.goldFive.setBackgroundResource(ResultDisplay.num35Image((int) (numToShow / 10)));
			numToShow = numToShow % 10;
			timer.goldSix.setBackgroundResource(ResultDisplay.num35Image((int) (numToShow)));
			
		}
	}
}
