package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * When the posted task runs, the captured value is passed unchanged to setLevel.
 */
final class IndexTask implements Runnable {
    private final int lapNumber;
    
    IndexTask(int lapNumber) {
        this.lapNumber = lapNumber;
    }
    
    @Override
    public void run() {
        GameViewManager.getInstance().setLevel(lapNumber);
    }
}
