/*
 * Lazily created singleton that owns the sky model and the texture registered as "sky" in the
 * TextureManager. createSingleton must run before getInstance, which otherwise throws. release
 * disposes the base background and clears the instance, so the next createSingleton builds a fresh
 * one. applySkyTexture loads sky_<name>.jpg, adds or replaces the "sky" texture and remembers the
 * name for getSkyName.
 */
package com.belletra.jsbc.scene;

import android.util.Log;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.SkyBackground;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public final class SkyManager extends SkyBackground {
	private static SkyManager instance;

	private String currentSkyName;

	private SkyManager() {
		// The cached model's rotation and translation are cleared before the fixed lift of 2.5 on
		// y, so earlier transforms on it do not carry over.
		Object3D sky = Res.object3DCache.getObject3D("sky/models/sky.ser");
		sky.clearRotation();
		sky.clearTranslation();
		sky.translate(0.0F, 2.5F, 0.0F);

		setSky(sky);
		setSkyTranslation(new SimpleVector());
	}

	private static Texture loadSkyTexture(String texName) {
		Texture texture = Res.textureCache.loadFromPath("sky/textures/sky_"
				+ texName + ".jpg", false);
		texture.setMipmap(false);
		return texture;
	}

	public static void createSingleton() {
		// Repeated calls keep the existing instance.
		if (instance == null) {
			instance = new SkyManager();
		}
	}

	public static SkyManager getInstance() {
		if (instance == null) {
			throw new RuntimeException("call Sky.createSingleton() first!");
		}
		return instance;
	}

	/**
	 * 加载指定名字的天空纹理, 已存在时替换, 并应用到天空模型上.
	 * 
	 * @param texName
	 * @param fb
	 */
	public void applySkyTexture(String texName, FrameBuffer fb) {
		// When a sky texture already exists, the old one is unloaded from the frame buffer and the
		// new one replaces it under the same name. fb is only needed on this path.
		if (Res.textureCache.contains("sky")) {
			Debug2.checkNotNull(fb);
			// 卸载旧的天空纹理
			Log.d("texture", "unload texture " + "sky");
			TextureManager.getInstance();
			TextureManager.unloadTexture(fb, TextureManager.getInstance().getTexture("sky"));
			Texture newTex = loadSkyTexture(texName);
			TextureManager.getInstance().replaceTexture("sky", newTex);
			Logger.log("Woo3d", "replace sky texture");
		} else {
			Texture newTex = loadSkyTexture(texName);
			TextureManager.getInstance().addTexture("sky", newTex);
			Logger.log("Woo3d", "create sky texture");
		}

		// Filtering and 4bpp are turned off on whichever texture now sits under "sky", in both
		// branches.
		TextureManager.getInstance().getTexture("sky").setFiltering(false);
		TextureManager.getInstance().getTexture("sky").enable4bpp(false);
		Debug2.checkNotNull(getSky());
		getSky().setTexture("sky");
		// The name is stored only after the texture has been applied, so an exception while
		// loading leaves the previous name in place.
		currentSkyName = texName; // 更新当前天空类型
	}

	public void release() {
		super.dispose();
		instance = null;
	}

	public Object3D getSkyModel() {
		return getSky();
	}

	public String getSkyName() {
		return currentSkyName;
	}
}
