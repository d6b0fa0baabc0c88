/*
 * Runnable that, when run, hands the stored race time to GameViewManager.setRaceTime.
 * GameMessenger.postTime queues it.
 */
package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

final class TimeTask implements Runnable 
{
    private final long time;
    
    TimeTask(long time) {
        this.time = time;
    }
    
    @Override
    public void run() 
    {
    	GameViewManager.getInstance().setRaceTime(time);
    }
}
