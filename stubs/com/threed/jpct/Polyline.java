// Stand-in for jPCT-AE's Polyline (draws nothing): keeps its points and colour.
package com.threed.jpct;

public class Polyline {
	private final SimpleVector[] points;
	private final RGBColor color;
	private float width = 1;
	private boolean visible = true;

	public Polyline(SimpleVector[] points, RGBColor color) {
		this.points = new SimpleVector[points.length];
		for (int k = 0; k < points.length; k++) {
			this.points[k] = new SimpleVector(points[k]);
		}
		this.color = color;
	}

	/** Number of points. */
	public final int getLength() {
		return points.length;
	}

	public final float getWidth() {
		return width;
	}

	public final boolean isVisible() {
		return visible;
	}
}
