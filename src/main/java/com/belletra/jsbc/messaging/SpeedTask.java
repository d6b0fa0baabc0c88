/*
 * Runnable that stores one speed reading when it is built. Each reading needs its own task, and
 * the value reaches the view manager only when the task runs.
 */
package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * When the posted task runs, the captured value is passed unchanged to setSpeed.
 */
final class SpeedTask implements Runnable 
{
    private final int speed;
    
    SpeedTask(int speed) 
    {
        this.speed = speed;
    }
    
    @Override
    public void run() 
    {
    	GameViewManager.getInstance().setSpeed(speed);
    }
}
