package com.threed.jpct;

/**
 * Holds boxed Integer instances for values from -2000 to 1999.
 */
final class IntegerCache {

	private static final Integer[] cache;

	static {
		cache = new Integer [4000];
		for(int i=0;i<cache.length;i++) {
			cache[i] = Integer.valueOf(i-2000);
		}
	}
		
	public static Integer box(final int i) {
		if (i<-2000 || i>1999) {
			return Integer.valueOf(i);
		}
		else {
			// Offset by 2000, so -2000 maps to slot 0 and 1999 to slot 3999.
			return cache[i+2000];
		}
	}
	
	
}
