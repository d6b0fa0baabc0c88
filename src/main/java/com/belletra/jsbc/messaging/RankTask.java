/*
 * Runnable that stores the rank when it is built, so later rank changes do not affect a task that
 * is already queued.
 */
package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * When the posted task runs, the captured value is passed unchanged to setRank.
 */
final class RankTask implements Runnable 
{
    private final int rank;
    
    RankTask(int rank) 
    {
        this.rank = rank;
    }
    
    @Override
    public void run() 
    {
      GameViewManager.getInstance().setRank(rank);
    }
}
