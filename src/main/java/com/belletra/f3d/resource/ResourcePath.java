/*
 * Holds a load type and a resolved path, as produced by Res.resolvePath. The defaults are ASSETS
 * and null.
 */
package com.belletra.f3d.resource;

public final class ResourcePath {
	/** 加载的路径类型：决定从哪里去查找资源  */
	public LoadType loadType = LoadType.ASSETS;
	/** 真实的物理文件路径  */
	public String path = null;

	public ResourcePath() {
	}
}
