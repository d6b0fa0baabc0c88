// Stand-in for jPCT-AE's SimpleVector (draws nothing): plain 3D vector math, members named as the
// project calls them.
package com.threed.jpct;

public class SimpleVector {
	public float x, y, z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		set(x, y, z);
	}

	public SimpleVector(double x, double y, double z) {
		set((float) x, (float) y, (float) z);
	}

	public SimpleVector(SimpleVector v) {
		set(v);
	}

	/** A new zero vector. */
	public static SimpleVector create() {
		return new SimpleVector();
	}

	/** A copy of v. */
	public static SimpleVector create(SimpleVector v) {
		return new SimpleVector(v);
	}

	public static SimpleVector create(float x, float y, float z) {
		return new SimpleVector(x, y, z);
	}

	public final void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	/** Rotates this vector about the Y axis by angle radians. */
	public final void rotateY(float angle) {
		matMul(Matrix.rotation(1, angle));
	}

	/** A new vector of length 1 in this direction (a zero vector stays zero). */
	public final SimpleVector normalize() {
		return normalize(new SimpleVector());
	}

	public final void scalarMul(float f) {
		set(x * f, y * f, z * f);
	}

	/** Multiplies this (as a point) by m, translation included. */
	public final void matMul(Matrix m) {
		float[] a = m.m;
		set(x * a[0] + y * a[4] + z * a[8] + a[12], x * a[1] + y * a[5] + z * a[9] + a[13],
				x * a[2] + y * a[6] + z * a[10] + a[14]);
	}

	public final float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** Fills dst with a rotation whose Z axis points along this vector and returns it. */
	public final Matrix getRotationMatrix(Matrix dst) {
		SimpleVector zAxis = normalize();
		SimpleVector up = Math.abs(zAxis.y) > 0.999f ? new SimpleVector(1, 0, 0) : new SimpleVector(0, 1, 0);
		dst.setAxes(up.calcCross(zAxis).normalize(), zAxis);
		return dst;
	}

	/** Writes this vector scaled to length 1 into dst and returns dst. */
	public final SimpleVector normalize(SimpleVector dst) {
		float l = length();
		if (l == 0) {
			dst.set(0, 0, 0);
		} else {
			dst.set(x / l, y / l, z / l);
		}
		return dst;
	}

	/** Cross product this x v. */
	public final SimpleVector calcCross(SimpleVector v) {
		return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/** this - v as a new vector. */
	public final SimpleVector calcSub(SimpleVector v) {
		return new SimpleVector(x - v.x, y - v.y, z - v.z);
	}

	/** Distance between the two points. */
	public final float distance(SimpleVector v) {
		return calcSub(v).length();
	}

	/** Angle between the two vectors in radians. */
	public final float calcAngle(SimpleVector v) {
		float l = length() * v.length();
		if (l == 0) {
			return 0;
		}
		double cos = (x * v.x + y * v.y + z * v.z) / l;
		return (float) Math.acos(Math.max(-1, Math.min(1, cos)));
	}

	public final void add(SimpleVector v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	public final void sub(SimpleVector v) {
		set(x - v.x, y - v.y, z - v.z);
	}

	/** A copy of this vector. */
	public final SimpleVector t() {
		return new SimpleVector(this);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SimpleVector)) {
			return false;
		}
		SimpleVector v = (SimpleVector) o;
		return v.x == x && v.y == y && v.z == z;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(x) * 31 * 31 + Float.floatToIntBits(y) * 31 + Float.floatToIntBits(z);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
