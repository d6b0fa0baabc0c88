/*
 * Runnable holding the race's total lap count, fixed once it is built, and delivered to the game
 * view manager's lap display when it runs.
 */
package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * When the posted task runs, the captured value is passed unchanged to setTotalLaps.
 */
final class TotalLapsTask implements Runnable {
    private final int totalLaps;
    
    TotalLapsTask(int totalLaps) {
        this.totalLaps = totalLaps;
    }
    
    @Override
    public void run() {
        GameViewManager.getInstance().setTotalLaps(totalLaps);
    }
}
