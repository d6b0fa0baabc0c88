/*
 * Abstract hooks for reporting that a prop was used, or bought with a count and a total cost.
 */
package com.belletra.jsbc.thridparty.report;

public abstract class ReportPropSdk {
	
	public abstract void onUseProp(final String propName);
	
	public abstract void onBuyProp(final String propName, final int count, final double totalCost);
}
