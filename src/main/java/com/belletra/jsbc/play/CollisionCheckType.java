/*
 * The two bounding-volume choices for collision tests: sphere or ellipsoid.
 */
package com.belletra.jsbc.play;

/**
 * 碰撞检测的包围体类型
 */
public enum CollisionCheckType {
	SPHERICAL, ELLIPSOID
}
