/*
 * Reports prop use and purchases by writing them to the debug Logger under the report tag.
 */
package com.belletra.jsbc.thridparty.report.impl;

import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.thridparty.report.ReportPropSdk;

public final class DefaultReportPropSdk extends ReportPropSdk {
	
	@Override
	public final void onUseProp(final String propName) {
		// The count is always logged as 1, because onUseProp receives no count.
		Logger.log("report", "使用道具: " + propName + ", 个数：1");
	}
	
	@Override
	public final void onBuyProp(final String propName, final int count, final double totalCost) {
		// Dashed lines frame each purchase so its lines stand apart from the rest of the log.
		Logger.log("report", "--------------------");
		Logger.log("report","购买道具: " + propName);
		Logger.log("report","道具数目：" + count);
		Logger.log("report","道具单价：" + totalCost);
		Logger.log("report", "--------------------");
	}
}
