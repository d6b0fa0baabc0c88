// Stand-in for jPCT-AE's TextureManager (draws nothing): a registry of textures by name.
package com.threed.jpct;

import java.util.HashMap;

public class TextureManager {
	private static TextureManager instance;
	private final HashMap<String, Texture> textures = new HashMap<String, Texture>();

	TextureManager() {
	}

	public static synchronized TextureManager getInstance() {
		if (instance == null) {
			instance = new TextureManager();
		}
		return instance;
	}

	/** Frees the texture's copy in graphics memory: none is kept here. */
	public static void unloadTexture(FrameBuffer fb, Texture texture) {
	}

	/** Uploads the registered textures: nothing to upload here. */
	public final void preWarm(FrameBuffer fb) {
	}

	public final void addTexture(String name, Texture texture) {
		// A name that is already registered is silently overwritten here. jPCT-AE's addTexture
		// reports a duplicate name as an error, and replaceTexture is the call meant for swapping.
		textures.put(name, texture);
	}

	/** Replaces the texture of that name. */
	public final void replaceTexture(String name, Texture texture) {
		textures.put(name, texture);
	}

	public final boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	/** The texture of that name, or null. */
	public final Texture getTexture(String name) {
		return textures.get(name);
	}

	/** Drops every texture. */
	public final void flush() {
		textures.clear();
	}
}
