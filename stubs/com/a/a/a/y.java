// Stand-in for the helper com.a.a.a.y (draws nothing), as FollowViewModel uses it.
package com.a.a.a;

public final class y {
	private y() {
	}

	/** The value limited to 0..1 (a blend weight). */
	public static float c(float f) {
		return f < 0 ? 0 : f > 1 ? 1 : f;
	}
}
