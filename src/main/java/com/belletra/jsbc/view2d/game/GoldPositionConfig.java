/*
 * Holds a fixed start point (18, -50) and end point (590, 70) as private statics with getters
 * only, so nothing changes them after loading.
 */
package com.belletra.jsbc.view2d.game;

public final class GoldPositionConfig {

    private static float startX = 18;
    private static float startY = -50;
    private static float endX = 590;
    private static float endY = 70;



    public static float getStartX() {
        return startX;
    }

    public static float getEndY() {
        return endY;
    }

    public static float getEndX() {

        return endX;
    }

    public static float getStartY() {
        return startY;
    }
}
