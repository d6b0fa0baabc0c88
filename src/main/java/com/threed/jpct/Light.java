/*
 * Holds a world and an id obtained from it at construction. Each setter forwards that id with its
 * values to the world.
 */
package com.threed.jpct;

public final class Light {
	private int a = -1;
	private boolean b = false;
	private World c = null;
	private SimpleVector d = new SimpleVector();

	/**
	 * The id returned here is used by every later call.
	 */
	public Light(World world) {
		this.c = world;
		this.a = world.a(new SimpleVector());
		this.b = true;
	}

	public final void enable() {
		this.b = true;
		this.c.a(this.a);
	}

	/**
	 * Any negative scale is passed on as -1.
	 */
	public final void a(float scale) {
		// For example, -0.5 becomes -1, while 0 and positive values pass unchanged.
		if (scale < 0f) {
			scale = -1;
		}

		this.c.a(this.a, scale);
	}

	public final void setIntensity(float x, float y, float z) {
		this.c.a(this.a, x, y, z);
	}

	public final void setPosition(SimpleVector vector) {
		this.c.a(this.a, vector);
	}
}
