/*
 * Decodes textures from files and registers them by name in the global jPCT TextureManager instead
 * of the inherited map. contains, get and clear go to TextureManager, so they also see textures
 * registered elsewhere, and clear flushes all of them.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.component.GameConfig;
import com.belletra.f3d.debug.Logger;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.IOException;
import java.io.InputStream;

public final class TextureCache extends ResourceCache {
	public TextureCache(Context context){
		super(context);
	}
	/**
	 * Non-square images, such as 256x128, get mipmapping turned off. Filtering always comes from
	 * GameConfig.textureMode.
	 */
	private Texture decodeTexture(String path, LoadType loadType, boolean alpha) {
		InputStream is = Res.openStream(context, path, loadType);
		Texture texture = new Texture(is, alpha);

		if (texture.getWidth() != texture.getHeight()) {
			texture.setMipmap(false);
		}
		texture.setFiltering(GameConfig.textureMode);
		
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		return texture;
	}

	public Texture load(String name, String fileName, boolean alpha) {
		ResourcePath rp = Res.resolvePath(fileName);
		String path = rp.path;
		LoadType loadType = rp.loadType;
		
		// An existing name is not an error here, unlike in the other caches: the new texture
		// replaces it in TextureManager.
		Texture texture = decodeTexture(path, loadType, alpha);
		TextureManager tm = TextureManager.getInstance();
		
		if (tm.containsTexture(name)) {
			tm.replaceTexture(name, texture);
			Logger.log("Woo3d", "relpace texture: " + name);
		} else {
			tm.addTexture(name, texture);
			Logger.log("Woo3d", "add new texture: " + name);
		}
		
		return texture;
	}
	
	public Texture loadFromPath(String path,boolean alpha){
		ResourcePath rp = Res.resolvePath(path);
		// The texture is decoded but not registered, so contains and get cannot find it.
		return decodeTexture(rp.path, rp.loadType, alpha);
	}
	
	@Override
	public Object get(String name) {
		return TextureManager.getInstance().getTexture(name);
	}
	
	@Override
	public boolean contains(String name) {
		return TextureManager.getInstance().containsTexture(name);
	}
	
	@Override
	public void clear() {
		// flush removes every texture in TextureManager, not only those added by this class.
		TextureManager.getInstance().flush();
	}
}
