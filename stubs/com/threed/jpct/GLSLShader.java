// Stand-in for jPCT-AE's shader class (draws nothing): only keeps the shader locator; the stand-in
// asks it for no shader.
package com.threed.jpct;

public final class GLSLShader {
	static ShaderLocator locator;

	private GLSLShader() {
	}

	public static void setShaderLocator(ShaderLocator shaderLocator) {
		locator = shaderLocator;
	}
}
