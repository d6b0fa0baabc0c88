package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * When the posted task runs, the captured value is passed unchanged to setLegacyCount.
 */
final class ClearIndexTask implements Runnable 
{
    private final int maxSpeed;
    
    ClearIndexTask(int maxSpeed) 
    {
        this.maxSpeed = maxSpeed;
    }
    
    @Override
    public void run() 
    {
    	GameViewManager.getInstance().setLegacyCount(maxSpeed);
    }
}
