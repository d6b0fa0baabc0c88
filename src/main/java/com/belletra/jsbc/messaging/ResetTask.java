package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * This task carries no data. Running it asks the view manager to show its current view.
 */
final class ResetTask implements Runnable {
    ResetTask() {
    }
    
    @Override
    public void run() {
    	GameViewManager.getInstance().showCurrentView();
    }
}
