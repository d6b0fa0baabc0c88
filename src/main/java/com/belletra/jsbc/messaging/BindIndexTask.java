package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * When the posted task runs, the captured value is passed unchanged to setSpeedLevel.
 */
final class BindIndexTask implements Runnable 
{
    private final int maxCheckpoints;
    
    BindIndexTask(int maxCheckpoints) 
    {
        this.maxCheckpoints = maxCheckpoints;
    }
    
    @Override
    public void run() 
    {
      GameViewManager.getInstance().setSpeedLevel(maxCheckpoints);
    }
}
