// Stand-in for AdMob's class b_2, an ad request under another name, built by c_2. Nothing is ever
// requested, so it carries nothing.
package com.google.android.gms.ads;

public final class b_2 {
}
