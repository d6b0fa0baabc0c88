package com.belletra.f3d.util;

import android.opengl.GLES20;

import com.threed.jpct.IRenderHook;

/**
 * Keeps its SkyBackground as a reference; no method here reads it.
 */
final class DepthMaskCallback implements IRenderHook
{
	final SkyBackground owner;

	DepthMaskCallback(SkyBackground skybackground)
	{
		owner = skybackground;
	}

	// stops the sky from writing depth
	@Override
	public void a()
	{
		GLES20.glDepthMask(false);
	}

	// restores depth writes
	@Override
	public void b()
	{
		GLES20.glDepthMask(true);
	}
}
