/*
 * Race-play switches. singleLap is the only mutable one; every other switch is a method that
 * returns a constant, so changing its behavior means editing the returned value.
 */
package com.belletra.jsbc.config;

/**
 * Race switches read by the play code, each set as a player's race needs it.
 */
public final class GameConfig {
    // When true, RaceManager runs every normal race as one lap instead of the race file's count.
    public static boolean singleLap = false;

    /**
     * The per-car debug lines (PathRenderer) stay off the screen.
     */
    public static boolean isOverlayVisible() {
        return false;
    }

    /**
     * A touch steers; it does not pause and resume the race.
     */
    public static boolean isPauseToggleEnabled() {
        return false;
    }

    /**
     * The collision bars of the "sea" track are shown only while the player's move is checked.
     */
    public static boolean isBarVisible() {
        return false;
    }

    /**
     * The camera follows the player's car (the race data's sky entity).
     */
    public static boolean isSingleModelMode() {
        return true;
    }

    /**
     * Read only when isSingleModelMode is off: the camera would follow the first NPC.
     */
    public static boolean isCarModelEnabled() {
        return false;
    }

    /**
     * The same switch as DevConfig.isLoadFromSd: off, race files are read from the assets.
     */
    public static boolean useSdcardAssets() {
        // Delegates instead of repeating the constant, so the two SD switches always agree.
        return DevConfig.isLoadFromSd();
    }
}
