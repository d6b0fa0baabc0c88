/*
 * Loads files that hold an array of serialized Object3Ds and caches the whole array under one
 * name. Each element gets the same preparation as in Object3DCache, plus e() and mesh compression.
 * No unload is defined here, so entries leave only through the inherited clear.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.debug.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.Loader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 多个Object3D的情况。
 */
public final class Object3DGroupCache extends ResourceCache {
	
	public Object3DGroupCache(Context context){
		super(context);
	}
	
	private static Object3D[] readObjects(InputStream is) {
		Object3D[] objects = Loader.loadSerializedObjectArray(is);

		// Every element is processed in place, and an empty array is returned unchanged.
		for (int i = 0; i < objects.length; i++) {
			Object3D o = objects[i];
			o.o();
			o.g();
			o.e();
			o.getMesh().compress();
			if (Res.animationManager != null) {
				o.a(Res.animationManager);
			}
		}

		return objects;
	}
	
	
	private Object3D[] loadObject3DGroup(String path, LoadType loadType) {
		Logger.log("Woo3d", "load object3d group: file: " + path);
		InputStream is = Res.openStream(context, path, loadType);
		Object3D[] objs = readObjects(is);
		
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return objs;
	}
	
	public Object3D[] load(String name, String fileName) {
		ResourcePath rp = Res.resolvePath(fileName);
		String path = rp.path;
		LoadType loadType = rp.loadType;

		Logger.log("Woo3d", "load object3d group: " + name);

		// A duplicate name throws. The cached value is the same array instance that is returned,
		// so any change made through either reference is shared.
		if (contains(name)) {
			throw new RuntimeException("已经有一个同名的Object3D group被加载： " + name);
		}
		
		Object3D[] objs = loadObject3DGroup(path, loadType);
		put(name, objs);

		return objs;
	}
}
