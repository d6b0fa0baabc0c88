/*
 * Handles a tap on a gallery item, acting only when the tapped item is the one already selected.
 * Normal maps start a race or ask for payment if locked. Bonus stages go to the ticket payment, a
 * free entry or the dialog, following SelectMap.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;
import android.widget.AdapterView;

import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;

final class SelectMapItemClickListener implements AdapterView.OnItemClickListener {
	final SelectMap map;
	
	SelectMapItemClickListener(SelectMap map) {
		this.map = map;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		System.out.println("onItemClick " + PlayerData.galleryIndex + ";" + position);
		
		// A tap on any other item does nothing here; that item only becomes selected.
		if (PlayerData.galleryIndex == position) {
			if (!ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
				if (ResultDisplay.getRecordTime(PlayerData.mapIndex) != -1) {
					map.startRace();
				} else {
					map.payForMap(PlayerData.mapIndex);
				}
			} else {
				if (ResultDisplay.canEnterStage(PlayerData.mapIndex)) {
					// A finished countdown (record time 0) races for free, as next() does.
					if (ResultDisplay.getRecordTime(PlayerData.mapIndex) > 0) {
						map.payGoldRace();
					} else {
						map.next(view);
					}
				} else {
					map.showMapDialog();
				}
			}
		}
	}
	
}
