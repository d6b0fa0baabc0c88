/*
 * Handles the result of buying a locked map. On success it reloads the records, adds 1,500,000
 * money to the player and saves the player data. It then posts UpdateLockViewRunnable to the
 * SelectMap window, so the lock overlay is updated on the UI thread.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;

import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.thridparty.report.ReportEventSdk;
import com.belletra.jsbc.thridparty.report.ReportFormatter;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

final class MapPayResult extends PayResult {
	private final int mapId;

	final SelectMap map;
	
	MapPayResult(SelectMap map, int mapId) {
		this.map = map;
		this.mapId = mapId;
	}

	@Override
	public final void onFinished() {
		final ReportEventSdk eventSdk = Report.eventSdk;
		// Reloading the records is what makes getRecordTime stop returning -1, so the lock overlay
		// can then be hidden.
		ResultDisplay.initRecords();
		PlayerData.setMoney(PlayerData.getMoney() + 1500000);
		PlayerDataManager.savePlayerData(map.getApplicationContext());
		
		// Posted rather than called directly, so that updateLockOverlay runs on the UI thread
		// however the payment callback is delivered.
		map.getWindow().getDecorView().post(new UpdateLockViewRunnable(map));
		final ReportFormatter formatter = Report.formatter;
	}

	@Override
	public final void showMessage(final Context context, final int resultCode) {
		super.showMessage(context, resultCode);
		
		if (resultCode == 4) {
			final ReportEventSdk eventSdk = Report.eventSdk;
		} else {
			final ReportEventSdk eventSdk = Report.eventSdk;
		}
	}
}
