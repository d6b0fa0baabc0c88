// Stand-in for jPCT-AE's mesh (draws nothing): vertices and triangles of an object in object
// space, its bounding box, and the vertex controller hook. Members named as the project calls them.
package com.threed.jpct;

import java.util.Arrays;

public class Mesh {
	private float[] v = new float[0];
	private int[] t = new int[0];
	private GenericVertexController controller;

	Mesh copy() {
		Mesh m = new Mesh();
		m.append(this);
		return m;
	}

	final int vertex(float x, float y, float z) {
		int n = v.length;
		v = Arrays.copyOf(v, n + 3);
		v[n] = x;
		v[n + 1] = y;
		v[n + 2] = z;
		return n / 3;
	}

	final void triangle(int a, int b, int c) {
		int n = t.length;
		t = Arrays.copyOf(t, n + 3);
		t[n] = a;
		t[n + 1] = b;
		t[n + 2] = c;
	}

	/** Adds a box with the given opposite corners, 12 triangles facing outwards. */
	final void box(float x1, float y1, float z1, float x2, float y2, float z2) {
		int first = v.length / 3;
		for (int i = 0; i < 8; i++) {
			vertex((i & 1) == 0 ? Math.min(x1, x2) : Math.max(x1, x2), (i & 2) == 0 ? Math.min(y1, y2) : Math.max(y1, y2),
					(i & 4) == 0 ? Math.min(z1, z2) : Math.max(z1, z2));
		}
		int[] quads = { 0, 4, 6, 2, 1, 3, 7, 5, 0, 1, 5, 4, 2, 6, 7, 3, 0, 2, 3, 1, 4, 5, 7, 6 };
		for (int q = 0; q < quads.length; q += 4) {
			triangle(first + quads[q], first + quads[q + 1], first + quads[q + 2]);
			triangle(first + quads[q], first + quads[q + 2], first + quads[q + 3]);
		}
	}

	final void append(Mesh o) {
		int first = v.length / 3;
		v = Arrays.copyOf(v, v.length + o.v.length);
		System.arraycopy(o.v, 0, v, v.length - o.v.length, o.v.length);
		int n = t.length;
		t = Arrays.copyOf(t, n + o.t.length);
		for (int i = 0; i < o.t.length; i++) {
			t[n + i] = o.t[i] + first;
		}
	}

	final void translate(SimpleVector d) {
		for (int i = 0; i < v.length; i += 3) {
			v[i] += d.x;
			v[i + 1] += d.y;
			v[i + 2] += d.z;
		}
	}

	final SimpleVector point(int i) {
		return new SimpleVector(v[i * 3], v[i * 3 + 1], v[i * 3 + 2]);
	}

	/** Unit normal of triangle i, (p2-p1)x(p3-p1), after the matrix (translation ignored). */
	final SimpleVector normal(int i, Matrix m) {
		SimpleVector a = point(t[i * 3]), b = point(t[i * 3 + 1]), c = point(t[i * 3 + 2]);
		SimpleVector n = b.calcSub(a).calcCross(c.calcSub(a));
		Matrix r = new Matrix();
		r.setTo(m);
		r.setRow(3, new SimpleVector());
		n.matMul(r);
		return n.normalize();
	}

	/** Index of the triangle whose centre lies nearest the world point, -1 without triangles. */
	final int nearestTriangle(Matrix toWorld, SimpleVector p) {
		int best = -1;
		float bestDistance = Float.MAX_VALUE;
		for (int i = 0; i < getTriangleCount(); i++) {
			SimpleVector c = point(t[i * 3]);
			c.add(point(t[i * 3 + 1]));
			c.add(point(t[i * 3 + 2]));
			c.scalarMul(1 / 3f);
			c.matMul(toWorld);
			float d = c.distance(p);
			if (d < bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}

	/** Bounding box {minX, maxX, minY, maxY, minZ, maxZ}; all 0 without vertices. */
	public final float[] getBoundingBox() {
		float[] b = new float[6];
		for (int i = 0; i < v.length; i++) {
			int k = (i % 3) * 2;
			if (i < 3 || v[i] < b[k]) {
				b[k] = v[i];
			}
			if (i < 3 || v[i] > b[k + 1]) {
				b[k + 1] = v[i];
			}
		}
		return b;
	}

	/** Number of vertices. */
	public final int getUniqueVertexCount() {
		// Every stored vertex is counted: equal positions added by separate tri lines are not
		// merged, unlike jPCT-AE, which counts each shared vertex once, so two triangles with a
		// common corner give 6 here.
		return v.length / 3;
	}

	/** Number of triangles. */
	public final int getTriangleCount() {
		return t.length / 3;
	}

	public final void a(GenericVertexController c) {
		controller = c;
		c.mesh = this;
	}

	/** Runs the vertex controller. */
	public final void applyVertexController() {
		controller.apply();
	}

	public final void removeVertexController() {
		controller = null;
	}

	/** Compacts the mesh data for drawing: nothing to do here. */
	public final void compress() {
	}
}
