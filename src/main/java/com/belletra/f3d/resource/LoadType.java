/*
 * Chooses between packaged assets and SD card storage when resources are loaded.
 */
package com.belletra.f3d.resource;

/**
 * 资源加载的位置
 */
public enum LoadType {
	ASSETS, SD
}
