// Stand-in for jPCT-AE's shader class (draws nothing): only keeps the shader locator; the stand-in
// asks it for no shader.
package com.threed.jpct;

public final class q {
	static ai locator;

	private q() {
	}

	public static void a(ai shaderLocator) {
		locator = shaderLocator;
	}
}
