/*
 * Caches screen density, size and the application context in static fields on the first init call;
 * later calls do nothing, and before it the fields read as zero or null.
 */
package com.belletra.jsbc.screen;

import android.content.Context;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.platform.PlatformAdapter;

public final class ScreenInfo {
    // the screen density
    public static float screenDensity;

    // the screen width in pixel
    public static int screenWidth;

    // the screen height in pixel
    public static int screenHeight;

    // the application context
    public static Context appContext;

    private static boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            // create the singleton instance
            PlatformAdapter.createSingleton(context);

            screenDensity = PlatformAdapter.getInstance().getDensity();

            screenWidth = PlatformAdapter.getInstance().getScreenWidth();
            screenHeight = PlatformAdapter.getInstance().getScreenHeight();

            // keep width as the longer side
            if (screenWidth < screenHeight) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }

            // The application context is kept instead of the passed one, so this static field does
            // not hold on to an activity.
            appContext = context.getApplicationContext();
            initialized = true;

            Logger.log("Woo3d",
                    "---------------screen info--------------- ");
            Logger.log("Woo3d", "screen width: " + screenWidth);
            Logger.log("Woo3d", "screen height: " + screenHeight);
            Logger.log("Woo3d", "screen density: " + screenDensity);
            Logger.log("Woo3d",
                    "---------------screen info end--------------- ");
        }
    }
}
