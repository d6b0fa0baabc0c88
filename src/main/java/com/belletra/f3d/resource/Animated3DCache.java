/*
 * Loads skeletal animated models with the jPCT bones library and caches each under a name chosen
 * by the caller, in the map inherited from ResourceCache. load resolves the file name through Res,
 * rejects a name already present, opens the stream, reads the group and stores the single
 * Animated3D taken from that group.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.debug.Logger;

import java.io.IOException;
import java.io.InputStream;

import raft.jpct.bones.Animated3D;
import raft.jpct.bones.AnimatedGroup;

/**
 * Animated3D缓存。
 */
public final class Animated3DCache extends ResourceCache{
	
	public Animated3DCache(Context context){
		super(context);
	}
	
	private Animated3D loadAnimated3D(String path, LoadType loadType) {
		Logger.log("Woo3d", "load animated3D:  file: "+path);
		
		InputStream is = Res.openStream(context, path, loadType);
		Animated3D a3d = null;

		AnimatedGroup bones = readBones(is);
		a3d = bones.b();

		// The stream is closed only after readBones has finished with it. A failure to close is
		// rethrown unchecked, so no model is returned or cached in that case.
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return a3d;
	}

	/**
	 * 读取骨骼信息文件
	 */
	private static AnimatedGroup readBones(InputStream is) {
		// Both deserialization failures, IOException and ClassNotFoundException, are turned into
		// RuntimeException. Each model in the group goes through its two calls and is then added
		// as a child of the group's root.
		AnimatedGroup bones = null;
		try {
			bones = raft.jpct.bones.BonesIO.loadGroup(is);

			for (Animated3D model : bones) {
				model.g();
				model.e();
				bones.getRoot().addChild(model);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("can't open the bones file: assets/" + e.getMessage());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Class not found!");
		}

		return bones;
	}

	public Animated3D load(String name, String fileName) {
		ResourcePath rp = Res.resolvePath(fileName);
		String path = rp.path;
		LoadType loadType = rp.loadType;
		Logger.log("Woo3d", "load animated3D: " + name +", file: " + path);

		// A duplicate name throws before any file is opened, so the earlier entry stays cached
		// unchanged.
		if (this.contains(name)) {
			throw new RuntimeException("已经加载了同名的Animated3D: " + name);
		}

		Animated3D a3d = loadAnimated3D(path, loadType);
		this.put(name, a3d);
			
		return a3d;
	}
	
	public void unload(String name) {
		Logger.log("Woo3d", "unload animated3D: " + name);
		// HashMap.remove ignores a missing key, so unloading a name that was never loaded does
		// nothing.
		remove(name);
	}
}
