// Stand-in for AdMob's class c_2, an ad request builder under another name: b(String) names a test
// device (unused, since nothing is requested), a() builds the request (b_2).
package com.google.android.gms.ads;

public final class c_2 {

	public c_2 b(String deviceId) {
		return this;
	}

	public b_2 a() {
		return new b_2();
	}
}
