/*
 * Static registry holding one of each resource cache, the scene loader, the scene load listener
 * and the animation manager. It also provides the path resolution and stream opening that every
 * cache uses. init builds all of them once, guarded by initialized. release clears the fields and
 * shuts the manager down through a(), after which init builds a new set. Until init runs, the
 * static fields are null.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.component.GameConfig;
import com.belletra.f3d.debug.Logger;
import com.threed.jpct.an;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 资源加载类
 *
 */
public final class Res {
	
	public static Object3DCache object3DCache;

	public static Animated3DCache animated3DCache;

	public static Object3DGroupCache object3DGroupCache;
	
	public static SceneLoader sceneLoader;
	
	public static TextureCache textureCache;

	public static an animationManager;
	
	public static SceneLoadListener sceneHandler;

	/**
	 * 加载路径：这方法用来把文件名字符串变成{@code ResourcePath}对象，在后续步骤中可以用来打开流以获取资源对象
	 * 
	 * @param fileName
	 *            资源文件文件名，不带任何附加目录描述的
	 */
	public static ResourcePath resolvePath(String fileName) {
		// The load type is one global setting, not chosen per file. Example: with SD and sdPath
		// "/sdcard/g/", "a.ser" becomes "/sdcard/g/a.ser". With ASSETS the name is used unchanged
		// as an asset path.
		LoadType loadType = GameConfig.defaultLoadType;
		String path = null;

		if (loadType == LoadType.SD) {
			path = GameConfig.sdPath + fileName;
		} else {
			path = fileName;
		}

		ResourcePath rp = new ResourcePath();
		rp.loadType = loadType;
		rp.path = path;

		return rp;
	}

	/**
	 * 根据资源类型打开输入流
	 */
	public static InputStream openStream(Context context, String path, LoadType loadType) {
		Logger.log("Woo3d", "load file: " + path + ", load type: " + loadType);
		try {
			InputStream is = null;
			// A load type other than ASSETS or SD leaves is null, and null is returned. Any
			// exception while opening, such as a missing file, is wrapped in RuntimeException.
			switch (loadType) {
				case ASSETS :
					is = context.getResources().getAssets().open(path);
					break;
				case SD :
					is = new FileInputStream(path);
					break;
				default :
					break;
			}
			return is;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 释放所有资源引用
	 */
	public static void release() {
		// initialized is cleared so that the next init builds everything again. a() is called
		// without a null check, so release needs init to have run since the last release.
		initialized = false;
		
		textureCache = null;
		object3DCache = null;
		object3DGroupCache = null;
		animated3DCache = null;
		
		sceneHandler = null;
		sceneLoader = null;
		
		animationManager.a();
		animationManager = null;
	}
	
	/**
	 * 初始化所有资源缓存和加载器
	 */
	public static void init(Context context) {
		// Later calls are ignored until release, including the context they pass.
		if(!initialized){
			textureCache = new TextureCache(context);
			object3DCache = new Object3DCache(context);
			object3DGroupCache = new Object3DGroupCache(context);
			animated3DCache = new Animated3DCache(context);
			sceneHandler = new SceneLoadListener();
			sceneLoader = new SceneLoader(context);
			
			animationManager = new an();
			// The manager is given the application context, not the context passed to init.
			animationManager.a(context.getApplicationContext());
			
			initialized = true;
		}
	}
	
	private static boolean initialized = false;
}
