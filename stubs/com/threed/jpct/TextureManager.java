// Stand-in for jPCT-AE's TextureManager (draws nothing): the same registry as ak, under its other
// name; TextureManager.a() is ak.a().
package com.threed.jpct;

public class TextureManager extends ak {
	private TextureManager() {
	}
}
