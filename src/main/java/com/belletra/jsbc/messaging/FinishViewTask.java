/*
 * Stateless Runnable that wraps GameViewManager.showFinishView so the call can be queued on a
 * handler or thread.
 */
package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * This task carries no data. Running it asks the view manager to show the race end view.
 */
final class FinishViewTask implements Runnable {
    FinishViewTask() {
    }
    
    @Override
    public void run() {
    	GameViewManager.getInstance().showFinishView();
    }
}
