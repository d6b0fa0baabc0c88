/*
 * Static hook with no arguments that writes one fixed info line, so nothing about the car is
 * recorded. It goes through Logger, so it writes nothing after Logger.disable has run.
 */
package com.belletra.jsbc.tracking;

import com.belletra.f3d.debug.Logger;

/**
 * Tracks a bought car (SelectCar.onCarBought). Like the report helpers of
 * ReportSdkType.NONE, it only writes the event under the "report" log tag.
 */
public final class Tracker {

	public static void track() {
		Logger.log("report", "track: car bought");
	}
}
