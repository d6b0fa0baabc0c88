/*
 * Base for the name-keyed caches: a raw HashMap from name to loaded object, plus the Context that
 * subclasses use to open streams. get returns null for an unknown name. put silently replaces an
 * existing value, so duplicate checks are left to each subclass's load.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源加载缓存
 */
public abstract class ResourceCache {
	protected final Context context;
	protected Map cache = new HashMap(128);
	
	public ResourceCache(Context context){
		this.context = context;
	}
	
	public void clear() {
		cache.clear();
	}

	public final void put(String name, Object value) {
		cache.put(name, value);
	}

	public boolean contains(String name) {
		return cache.containsKey(name);
	}

	public Object get(String name) {
		return cache.get(name);
	}
	
	protected final void remove(String name) {
		cache.remove(name);
	}
}
