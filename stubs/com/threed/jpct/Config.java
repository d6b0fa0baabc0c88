// Stand-in for jPCT-AE's engine settings (draws nothing): static values the project sets and reads.
package com.threed.jpct;

public final class Config {
	public static boolean T, O, x;
	public static float glTransparencyMul = 1f, glTransparencyOffset;
	/** The far distance (the project saves and restores it around the gold race). */
	public static float farPlane = 1000f;
	/** Shift of the view centre, as a share of the buffer size (read by Interact2D). */
	static float viewportOffsetX, viewportOffsetY;

	private Config() {
	}
}
