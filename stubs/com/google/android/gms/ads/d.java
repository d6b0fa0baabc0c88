// Stand-in for AdMob's class d, which names the banner size under another name (d.g).
package com.google.android.gms.ads;

public final class d {

	public static final AdSize g = AdSize.g;
}
