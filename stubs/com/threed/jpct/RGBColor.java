// Stand-in for jPCT-AE's RGBColor (draws nothing).
package com.threed.jpct;

public class RGBColor {
	/** White. */
	public static final RGBColor WHITE = new RGBColor(255, 255, 255, 255);

	final int red, green, blue, alpha;

	public RGBColor(int red, int green, int blue, int alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
