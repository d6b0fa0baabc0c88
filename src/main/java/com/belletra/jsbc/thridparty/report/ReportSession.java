/*
 * Holds the current user ID in a static field, which ReportFormatter.withTimestamp reads.
 */
package com.belletra.jsbc.thridparty.report;

public abstract class ReportSession {
	
	public static String userId;
}
