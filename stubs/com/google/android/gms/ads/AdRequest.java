// Stand-in for AdMob's ad request (com.google.android.gms.ads.AdRequest) and its Builder. Nothing
// is ever requested, so the request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		/** Names a test device; unused, since nothing is requested. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
