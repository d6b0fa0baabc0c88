/*
 * Callback that receives each loaded resource together with the settings map of its node.
 */
package com.belletra.f3d.resource;

import java.util.Map;

/**
 * SceneLoader每加载一个节点回调一次；类型：1 纹理，2 Object3D，3 Animated3D，4 Object3D组
 */
public interface LoadListener {
	public void onLoaded(int sourceType, Object source, Map settings);
}
