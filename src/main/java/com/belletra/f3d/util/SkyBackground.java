/*
 * Draws a sky object in its own jPCT World behind the main scene. setSky registers the object and
 * installs a render hook that turns off depth writes while it draws. render copies the main
 * camera's back (rotation) matrix before drawing, so the sky turns with the view while
 * setSkyTranslation controls its position. After dispose the world is null, so render and setSky
 * must not be called again.
 */
package com.belletra.f3d.util;

import com.belletra.f3d.debug.Logger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class SkyBackground
{
	private World world;
	private Object3D sky;

	public SkyBackground()
	{
		world = new World();
		world.setAmbientLight(255, 240, 244);
	}

	protected final Object3D getSky()
	{
		return sky;
	}

	public final void setSky(Object3D sky)
	{
		this.sky = sky;
		// With culling off, faces are drawn whichever way they face, so the sky stays visible from
		// inside it.
		this.sky.setCulling(false);
		// The object is added only when no object of the same name is in the world. The hook is
		// replaced on every call.
		if (this.world.getObjectByName(this.sky.getName()) == null) {
			Logger.log("Woo3d", "add sky to world");
			Logger.log("Woo3d", "sky position: " + sky.getTransformedCenter());
			Logger.log("Woo3d", "sky origin: " + sky.getOrigin());
			world.addObject(sky);
		}
		this.sky.setRenderHook(new DepthMaskCallback(this));
	}

	public final void setSkyTranslation(SimpleVector v)
	{
		this.world.getCamera().setPosition(v);
	}

	public final void render(World mainWorld, FrameBuffer fb)
	{
		this.world.getCamera().setBack(mainWorld.getCamera().getBack());

		this.world.renderScene(fb);
		this.world.draw(fb);
	}

	protected final void dispose()
	{
		// Clears jPCT's default thread before the world is disposed.
		World.setDefaultThread((Thread) null);
		this.world.dispose();
		this.sky = null;
		this.world = null;
	}
}
