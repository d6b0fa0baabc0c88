/*
 * Compile-time switches that both return true, so ranking and lap timing always run.
 */
package com.belletra.jsbc.config;

/**
 * RaceRanking counts the player's laps only with isTimeEnabled, and the NPCs' laps and lap times
 * only with isRankingEnabled; a race that finishes and ranks needs both.
 */
public final class DebugFlags {

    public static boolean isRankingEnabled() {
        return true;
    }

    public static boolean isTimeEnabled() {
        return true;
    }
}
