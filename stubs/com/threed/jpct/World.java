// Stand-in for jPCT-AE's World (draws nothing): keeps its objects, camera, polylines, ambient
// light and lights. Members named as the project calls them.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public class World {
	private static Thread defaultThread;

	final ArrayList<Object3D> objects = new ArrayList<Object3D>();
	private final ArrayList<Polyline> polylines = new ArrayList<Polyline>();
	/** Per light: x, y, z, red, green, blue, distance, on (1) or off (0). */
	private final ArrayList<float[]> lights = new ArrayList<float[]>();
	private final int[] ambient = new int[3];
	private Camera camera = new Camera();

	/** The thread the world is used from (bookkeeping only). */
	public static void setDefaultThread(Thread thread) {
		defaultThread = thread;
	}

	/** Adds an object. */
	public final void addObject(Object3D o) {
		if (!objects.contains(o)) {
			objects.add(o);
		}
		o.world = this;
	}

	/** Adds the objects. */
	public final void addObjects(Object3D[] objects) {
		for (Object3D o : objects) {
			addObject(o);
		}
	}

	/** Removes an object. */
	public final void removeObject(Object3D o) {
		objects.remove(o);
		if (o.world == this) {
			o.world = null;
		}
	}

	/** The object of that name, or null. */
	public final Object3D getObjectByName(String name) {
		for (Object3D o : objects) {
			if (o.getName().equals(name)) {
				return o;
			}
		}
		return null;
	}

	public final int getSize() {
		return objects.size();
	}

	public final Enumeration<Object3D> getObjects() {
		return Collections.enumeration(new ArrayList<Object3D>(objects));
	}

	public final void addPolyline(Polyline line) {
		polylines.add(line);
	}

	public final void removePolyline(Polyline line) {
		polylines.remove(line);
	}

	public final Camera getCamera() {
		return camera;
	}

	/** Makes camera the world's camera (shared, not copied). */
	public final void setCameraTo(Camera camera) {
		this.camera = camera;
	}

	public final void setAmbientLight(int red, int green, int blue) {
		ambient[0] = red;
		ambient[1] = green;
		ambient[2] = blue;
	}

	/** Adds a light at the position, on, and returns its id. */
	final int a(SimpleVector position) {
		lights.add(new float[] { position.x, position.y, position.z, 255, 255, 255, -1, 1 });
		return lights.size() - 1;
	}

	/** Switches light id on. */
	final void a(int id) {
		lights.get(id)[7] = 1;
	}

	final void a(int id, float distance) {
		lights.get(id)[6] = distance;
	}

	final void a(int id, float red, float green, float blue) {
		float[] l = lights.get(id);
		l[3] = red;
		l[4] = green;
		l[5] = blue;
	}

	final void a(int id, SimpleVector position) {
		float[] l = lights.get(id);
		l[0] = position.x;
		l[1] = position.y;
		l[2] = position.z;
	}

	/** Prepares a frame: only the camera's projection scale for the buffer is worked out. */
	public final void renderScene(FrameBuffer fb) {
		camera.a(fb.width, fb.height);
	}

	/** Draws the frame: nothing is drawn. */
	public final void draw(FrameBuffer fb) {
	}

	/** Frees the world: objects, polylines and lights are dropped. */
	public final void dispose() {
		for (Object3D o : objects) {
			o.world = null;
		}
		objects.clear();
		polylines.clear();
		lights.clear();
	}
}
