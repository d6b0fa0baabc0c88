/*
 * Runnable that captures a lap number when it is built and hands it to GameViewManager.setLap when
 * it runs.
 */
package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

final class LapTask implements Runnable 
{
    private final int lap;
    
    LapTask(int lap) 
    {
        this.lap = lap;
    }
    
    @Override
    public void run() 
    {
    	// The value is shifted up by one before it is passed, so 0 becomes 1.
    	GameViewManager.getInstance().setLap(lap + 1);
    }
}
