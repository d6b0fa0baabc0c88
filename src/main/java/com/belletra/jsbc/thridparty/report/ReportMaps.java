/*
 * Builds a raw-typed HashMap that holds exactly one key-value pair, with initial capacity 1.
 */
package com.belletra.jsbc.thridparty.report;

import java.util.HashMap;
import java.util.Map;

public abstract class ReportMaps {
	
	public static Map singleEntryMap(final String itemKey, final String itemValue) {
		final Map map = new HashMap(1);
		map.put(itemKey, itemValue);
		return map;
	}
}
