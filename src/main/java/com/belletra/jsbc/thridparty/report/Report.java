/*
 * A static registry of reporting back ends. init fills seven public static slots with default
 * implementations chosen by SDK type, and callers then use the fields directly. Only the first
 * successful call has any effect: later calls return at once, whatever type they pass. Every slot
 * stays null until init runs.
 */
package com.belletra.jsbc.thridparty.report;

import com.belletra.jsbc.thridparty.report.impl.DefaultReportAccountSdk;
import com.belletra.jsbc.thridparty.report.impl.DefaultReportEventSdk;
import com.belletra.jsbc.thridparty.report.impl.DefaultReportFormatter;
import com.belletra.jsbc.thridparty.report.impl.DefaultReportMaps;
import com.belletra.jsbc.thridparty.report.impl.DefaultReportPropSdk;
import com.belletra.jsbc.thridparty.report.impl.DefaultReportPurchaseSdk;
import com.belletra.jsbc.thridparty.report.impl.DefaultReportSession;

public final class Report {
	
	public enum ReportSdkType {
		NONE
	}
	
	public static ReportAccountSdk accountSdk;
	public static ReportPropSdk propSdk;
	public static ReportPurchaseSdk purchaseSdk;
	public static ReportEventSdk eventSdk;
	public static ReportSession sessionSdk;
	public static ReportFormatter formatter;
	public static ReportMaps mapsHelper;
	
	/**
	 * This is set only after all seven slots are filled, so a call that throws leaves it false and
	 * a later call can try again.
	 */
	private static boolean initialized = false;
	
	public static void init(final ReportSdkType sdkType) {
		if (!initialized) { // 第一次调用才进行初始化
			// A null sdkType makes the enum switch throw NullPointerException before default is
			// reached.
			switch (sdkType) {
				case NONE:
					Report.accountSdk = new DefaultReportAccountSdk();
					Report.sessionSdk = new DefaultReportSession();
					Report.formatter = new DefaultReportFormatter();
					Report.propSdk = new DefaultReportPropSdk();
					Report.eventSdk = new DefaultReportEventSdk();
					Report.mapsHelper = new DefaultReportMaps();
					Report.purchaseSdk = new DefaultReportPurchaseSdk();
					break;
				default:
					throw new RuntimeException("错误的数据分析SDK类型: " + sdkType);
			}
			Report.initialized = true;
		}
	}
}
