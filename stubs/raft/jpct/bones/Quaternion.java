// Stand-in for the Bones add-on's Quaternion (draws nothing): rotation quaternion math.
package raft.jpct.bones;

import com.threed.jpct.Matrix;

public class Quaternion {
	private float x, y, z, w = 1;

	/** Sets this to the rotation of m. */
	public final void a(Matrix m) {
		float[][] r = rows(m);
		float trace = r[0][0] + r[1][1] + r[2][2];
		if (trace > 0) {
			float s = 0.5f / (float) Math.sqrt(trace + 1);
			set((r[2][1] - r[1][2]) * s, (r[0][2] - r[2][0]) * s, (r[1][0] - r[0][1]) * s, 0.25f / s);
		} else if (r[0][0] > r[1][1] && r[0][0] > r[2][2]) {
			float s = 2 * (float) Math.sqrt(1 + r[0][0] - r[1][1] - r[2][2]);
			set(0.25f * s, (r[0][1] + r[1][0]) / s, (r[0][2] + r[2][0]) / s, (r[2][1] - r[1][2]) / s);
		} else if (r[1][1] > r[2][2]) {
			float s = 2 * (float) Math.sqrt(1 + r[1][1] - r[0][0] - r[2][2]);
			set((r[0][1] + r[1][0]) / s, 0.25f * s, (r[1][2] + r[2][1]) / s, (r[0][2] - r[2][0]) / s);
		} else {
			float s = 2 * (float) Math.sqrt(1 + r[2][2] - r[0][0] - r[1][1]);
			set((r[0][2] + r[2][0]) / s, (r[1][2] + r[2][1]) / s, 0.25f * s, (r[1][0] - r[0][1]) / s);
		}
	}

	/** Sets this to the spherical blend from q1 (t = 0) to q2 (t = 1). */
	public final void slerp(Quaternion q1, Quaternion q2, float t) {
		float bx = q2.x, by = q2.y, bz = q2.z, bw = q2.w;
		float dot = q1.x * bx + q1.y * by + q1.z * bz + q1.w * bw;
		if (dot < 0) {
			dot = -dot;
			bx = -bx;
			by = -by;
			bz = -bz;
			bw = -bw;
		}
		float s1 = 1 - t, s2 = t;
		if (dot < 0.9995f) {
			double angle = Math.acos(dot), sin = Math.sin(angle);
			s1 = (float) (Math.sin((1 - t) * angle) / sin);
			s2 = (float) (Math.sin(t * angle) / sin);
		}
		set(s1 * q1.x + s2 * bx, s1 * q1.y + s2 * by, s1 * q1.z + s2 * bz, s1 * q1.w + s2 * bw);
		float l = (float) Math.sqrt(x * x + y * y + z * z + w * w);
		set(x / l, y / l, z / l, w / l);
	}

	/** Writes this rotation into m (its translation row is kept). */
	public final void b(Matrix m) {
		float[] a = m.values();
		float[] r = { 1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 2 * (x * y + z * w),
				1 - 2 * (x * x + z * z), 2 * (y * z - x * w), 2 * (x * z - y * w), 2 * (y * z + x * w),
				1 - 2 * (x * x + y * y) };
		for (int k = 0; k < 9; k++) {
			a[k / 3 * 4 + k % 3] = r[k];
		}
	}

	private void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	private static float[][] rows(Matrix m) {
		float[] a = m.values();
		return new float[][] { { a[0], a[1], a[2] }, { a[4], a[5], a[6] }, { a[8], a[9], a[10] } };
	}
}
