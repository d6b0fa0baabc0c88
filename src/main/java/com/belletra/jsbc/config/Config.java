/*
 * A fixed debug switch: isDebug always returns false.
 */
package com.belletra.jsbc.config;

public final class Config {

    /**
     * Off: PathRenderer builds no waypoint markers or path lines.
     */
    public static boolean isDebug() {
        return false;
    }
}
