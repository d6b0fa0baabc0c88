/*
 * Marker interface for window callbacks; it declares no methods.
 */
package com.belletra.f3d.util;

public interface WindowListener
{
}
