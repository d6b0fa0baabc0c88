// Stand-in for jPCT-AE's Matrix (draws nothing): a 4x4 matrix used with row vectors (v' = v * M,
// translation in the last row), members named as the project calls them.
package com.threed.jpct;

public class Matrix {
	final float[] m = new float[16];

	public Matrix() {
		setIdentity();
	}

	/** Sets this matrix to identity. */
	public final void setIdentity() {
		java.util.Arrays.fill(m, 0);
		m[0] = m[5] = m[10] = m[15] = 1;
	}

	/** Rotates this matrix about the Y axis by angle radians. */
	public final void rotateY(float angle) {
		mul(rotation(1, angle));
	}

	/** Writes the inverse of this rotation-and-translation matrix into dst and returns dst. */
	public final Matrix invert(Matrix dst) {
		float[] d = new float[16];
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				d[r * 4 + c] = m[c * 4 + r];
			}
		}
		for (int c = 0; c < 3; c++) {
			d[12 + c] = -(m[12] * d[c] + m[13] * d[4 + c] + m[14] * d[8 + c]);
		}
		d[15] = 1;
		System.arraycopy(d, 0, dst.m, 0, 16);
		return dst;
	}

	/** Copies src into this matrix. */
	public final void setTo(Matrix src) {
		System.arraycopy(src.m, 0, m, 0, 16);
	}

	/** The 16 values, row by row (live); only for the Bones stand-in's Quaternion. */
	public final float[] values() {
		return m;
	}

	/** this = this * o */
	final void mul(Matrix o) {
		float[] r = new float[16];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				float s = 0;
				for (int k = 0; k < 4; k++) {
					s += m[i * 4 + k] * o.m[k * 4 + j];
				}
				r[i * 4 + j] = s;
			}
		}
		System.arraycopy(r, 0, m, 0, 16);
	}

	/** Row i (0..3) as a vector: rows 0-2 are the X, Y and Z axes, row 3 the translation. */
	final SimpleVector row(int i) {
		return new SimpleVector(m[i * 4], m[i * 4 + 1], m[i * 4 + 2]);
	}

	final void setRow(int i, SimpleVector v) {
		m[i * 4] = v.x;
		m[i * 4 + 1] = v.y;
		m[i * 4 + 2] = v.z;
	}

	/** Makes this a rotation with the given X and Z axes (unit, at right angles); Y = Z x X. */
	final void setAxes(SimpleVector xAxis, SimpleVector zAxis) {
		setIdentity();
		setRow(0, xAxis);
		setRow(1, zAxis.calcCross(xAxis));
		setRow(2, zAxis);
	}

	/** Rotation by angle radians about axis 0 (X), 1 (Y) or 2 (Z). */
	static Matrix rotation(int axis, float angle) {
		return rotation(new SimpleVector(axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0), angle);
	}

	/** Rotation by angle radians about a unit axis. */
	static Matrix rotation(SimpleVector u, float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle), t = 1 - c;
		Matrix r = new Matrix();
		float[] a = r.m;
		a[0] = t * u.x * u.x + c;
		a[1] = t * u.x * u.y - s * u.z;
		a[2] = t * u.x * u.z + s * u.y;
		a[4] = t * u.x * u.y + s * u.z;
		a[5] = t * u.y * u.y + c;
		a[6] = t * u.y * u.z - s * u.x;
		a[8] = t * u.x * u.z - s * u.y;
		a[9] = t * u.y * u.z + s * u.x;
		a[10] = t * u.z * u.z + c;
		return r;
	}
}
