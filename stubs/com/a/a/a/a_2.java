// Stand-in for the helper com.a.a.a.a_2 (draws nothing), as FollowViewModel uses it:
// a_2.a.a(from, to, weight).
package com.a.a.a;

public final class a_2 {
	public static final a_2 a = new a_2();

	private a_2() {
	}

	/** Linear blend: from at weight 0, to at weight 1. */
	public final float a(float from, float to, float weight) {
		return from + (to - from) * weight;
	}
}
