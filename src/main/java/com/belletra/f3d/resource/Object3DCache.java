/*
 * Loads single serialized jPCT Object3D files, resolved through Res, and prepares each one with
 * two calls on the object. Res.animationManager is attached when it is set. load names the object
 * and caches it under that name. getObject3D builds a fresh object on every call and never touches
 * the cache.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.debug.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.Loader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 单个Object3D的情况
 */
public final class Object3DCache extends ResourceCache {
	public Object3DCache(Context context){
		super(context);
	}
	private Object3D loadObject3D(String path, LoadType loadType) {
		Logger.log("Woo3d", "load object3d: file: " + path);
		InputStream is = Res.openStream(context, path, loadType);
		Object3D o3d = Loader.loadSerializedObject(is);
		o3d.o();
		o3d.g();
		// The manager is null before Res.init and after Res.release, and the object is then
		// returned without it.
		if (Res.animationManager != null) {
			o3d.a(Res.animationManager);
		}
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return o3d;
	}

	/**
	 * 直接加载Object3D：不设置名称，也不放入缓存
	 * 
	 * @param fileName
	 *            资源文件名
	 */
	public Object3D getObject3D(String fileName) {
		ResourcePath rp = Res.resolvePath(fileName);
		String path = rp.path;
		LoadType loadType = rp.loadType;
		
		return this.loadObject3D(path, loadType);
	}

	public Object3D load(String name, String fileName) {
		ResourcePath rp = Res.resolvePath(fileName);
		String path = rp.path;
		LoadType loadType = rp.loadType;

		Logger.log("Woo3d", "load object3d: " + name);
		// A duplicate name throws. setName gives the object the same name as its cache key.
		if (contains(name)) {
			throw new RuntimeException("已经有一个同名的Object3D被加载： " + name);
		}
		Object3D o3d = loadObject3D(path, loadType);
		o3d.setName(name);
		put(name, o3d);

		return o3d;
	}
	
	@Override
	public final void clear() {
		super.clear();
	}
	
	public void unload(String name) {
		Logger.log("Woo3d", "unload object3d: " + name);
		remove(name);
	}
}
