/*
 * Development settings for the race game. maxFps is a mutable static that is read when the frame
 * cap is applied, while the SD switch is fixed in code.
 */
package com.belletra.jsbc.config;

public final class DevConfig {

    /**
     * EngineSetup.getMaxFps(): the frame cap in fps (GameScreen.applyMaxFps). A frame under 1 ms
     * would reach the race as a 100 ms step, so the cap keeps each step at about 33 ms.
     */
    public static int maxFps = 30;

    /**
     * Off: config, race files and resources are read from the assets, not from the SD card.
     */
    public static boolean isLoadFromSd() {
        return false;
    }
}
