// Stand-in for the billing helper's purchase record (com.googleIAP.util.PurchaseRecord): the last
// purchase's SKU and whether it was consumed.
package com.googleIAP.util;

public final class PurchaseRecord {

	static PurchaseRecord last;

	final String sku;
	boolean consumed = false;

	PurchaseRecord(String sku) {
		this.sku = sku;
	}

	/** The last purchase's SKU, or null before any purchase. */
	public static String getSku() {
		return last == null ? null : last.sku;
	}

	/**
	 * Called before the finished purchase is read. The stand-in keeps only the last purchase, so
	 * there is nothing else to clear: getSku() still answers it.
	 */
	public static void reset() {
	}

	@Override
	public String toString() {
		return "PurchaseRecord(sku: " + sku + ", consumed: " + consumed + ")";
	}
}
