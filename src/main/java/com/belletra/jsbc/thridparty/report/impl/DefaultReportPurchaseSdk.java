/*
 * Reports a completed purchase by logging each of its seven arguments on its own line under the
 * report tag, framed by dashed separators.
 */
package com.belletra.jsbc.thridparty.report.impl;

import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.thridparty.report.ReportPurchaseSdk;

public final class DefaultReportPurchaseSdk extends ReportPurchaseSdk {
	
	/**
	 * No argument is validated: each one is logged as given, and null strings print as null.
	 */
	@Override
	public final void onPurchase(String propName, final String sdkOrderId,
			final String sdkReturnCode, final String providerChannel, final String sdkInfo,
			final int count, final double totalCost) {
		Logger.log("report", "--------------------");
		Logger.log("report", "道具名称: " + propName);
		Logger.log("report", "SDK计费唯一交易号: " + sdkOrderId);
		Logger.log("report", "SDK返回代码: " + sdkReturnCode);
		Logger.log("report", "细分渠道信息: " + providerChannel);
		Logger.log("report", "SDK信息: " + sdkInfo);
		Logger.log("report", "道具数目：" + count);
		Logger.log("report", "道具单价：" + totalCost);
		Logger.log("report", "--------------------");
	}
}
