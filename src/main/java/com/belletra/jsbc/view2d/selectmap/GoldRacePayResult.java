/*
 * When the gold race ticket payment finishes, marks a big gold race as pending and then starts the
 * race through SelectMap.
 */
package com.belletra.jsbc.view2d.selectmap;

import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.thridparty.PayResult;

final class GoldRacePayResult extends PayResult {

	final SelectMap map;
	
	GoldRacePayResult(SelectMap map) {
		this.map = map;
	}
	
	@Override
	public final void onFinished() {
		// Set before startRace so the flag is already in place when the race screen begins.
		GoldRace.startBigGoldPending = true;

		map.startRace();
	}

}
