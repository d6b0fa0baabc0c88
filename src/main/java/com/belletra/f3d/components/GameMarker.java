package com.belletra.f3d.components;

/**
 * 标记.
 * 
 */
public interface GameMarker {
}
