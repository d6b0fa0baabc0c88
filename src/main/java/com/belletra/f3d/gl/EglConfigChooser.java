/*
 * Asks EGL for a single configuration with at least a 16-bit depth buffer, adding the ES 2
 * renderable bit when gles20 is set. It throws when no configuration matches.
 */
package com.belletra.f3d.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * 选择带16位深度缓冲的EGL配置，ES 2时要求ES 2渲染类型
 */
public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser
{
	/** EGL14.EGL_OPENGL_ES2_BIT */
	private static final int EGL_OPENGL_ES2_BIT = 4;

	private final boolean gles20;

	public EglConfigChooser(boolean gles20)
	{
		this.gles20 = gles20;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	{
		int[] attributes = gles20
				? new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE }
				: new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		// The count is checked because eglChooseConfig can succeed yet match nothing, which would
		// leave configs[0] null.
		if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0)
		{
			throw new RuntimeException("no EGL config with a depth buffer");
		}
		return configs[0];
	}
}
