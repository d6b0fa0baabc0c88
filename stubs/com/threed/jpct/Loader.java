// Stand-in for jPCT-AE's Loader (draws nothing). Instead of serialized jPCT objects it reads the
// project's placeholder model format, plain UTF-8 text, one statement a line ('#' starts a comment
// line, blank lines are skipped, numbers are decimal):
//   object NAME                        starts a new object (optional for a single object)
//   at X Y Z                           the object's translation (its position, getTransformedCenter()); default 0 0 0
//   box X1 Y1 Z1 X2 Y2 Z2              adds a box with these opposite corners (12 triangles)
//   tri X1 Y1 Z1 X2 Y2 Z2 X3 Y3 Z3     adds a triangle, normal (P2-P1)x(P3-P1)
// Anything else, or a file without statements, is an error naming the line.
// Example: "box -2 -1 -4 2 1 4" is a 4 x 2 x 8 box on its origin.
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class Loader {
	private Loader() {
	}

	/** The whole stream as text. */
	public static String loadTextFile(InputStream is) {
		try {
			StringBuilder s = new StringBuilder();
			BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			char[] buf = new char[4096];
			for (int n; (n = r.read(buf)) > 0;) {
				s.append(buf, 0, n);
			}
			return s.toString();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The first object of a model file. */
	public static Object3D loadSerializedObject(InputStream is) {
		return loadSerializedObjectArray(is)[0];
	}

	/** All objects of a model file, in file order. */
	public static Object3D[] loadSerializedObjectArray(InputStream is) {
		try {
			return read(is);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	static Object3D[] read(InputStream is) throws IOException {
		ArrayList<Object3D> objects = new ArrayList<Object3D>();
		BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		Object3D o = null;
		int lineNo = 0;
		for (String line; (line = r.readLine()) != null;) {
			lineNo++;
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] w = line.split("\\s+");
			if (o == null || w[0].equals("object")) {
				o = new Object3D(new Mesh());
				objects.add(o);
			}
			try {
				if (w[0].equals("object")) {
					if (w.length != 2) {
						throw new IOException("object takes one name");
					}
					o.setName(w[1]);
				} else if (w[0].equals("at")) {
					float[] f = numbers(w, 3);
					o.translation.set(f[0], f[1], f[2]);
				} else if (w[0].equals("box")) {
					float[] f = numbers(w, 6);
					o.mesh.box(f[0], f[1], f[2], f[3], f[4], f[5]);
				} else if (w[0].equals("tri")) {
					float[] f = numbers(w, 9);
					o.mesh.triangle(o.mesh.vertex(f[0], f[1], f[2]), o.mesh.vertex(f[3], f[4], f[5]), o.mesh.vertex(f[6], f[7], f[8]));
				} else {
					throw new IOException("unknown statement " + w[0]);
				}
			} catch (NumberFormatException e) {
				throw new IOException("model line " + lineNo + ": bad number: " + line);
			} catch (IOException e) {
				throw new IOException("model line " + lineNo + ": " + e.getMessage() + ": " + line);
			}
		}
		if (objects.isEmpty()) {
			throw new IOException("model file without statements");
		}
		return objects.toArray(new Object3D[objects.size()]);
	}

	private static float[] numbers(String[] w, int n) throws IOException {
		if (w.length != n + 1) {
			throw new IOException(w[0] + " takes " + n + " numbers");
		}
		float[] f = new float[n];
		for (int k = 0; k < n; k++) {
			f[k] = Float.parseFloat(w[k + 1]);
		}
		return f;
	}
}
