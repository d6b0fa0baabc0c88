package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

final class NextIndexTask implements Runnable 
{
    private final int targetId;
    
    NextIndexTask(int targetId) 
    {
        this.targetId = targetId;
    }
    
    @Override
    public void run() 
    {
    	// The value is shifted up by one before it is passed, so 0 becomes 1.
    	GameViewManager.getInstance().onItemChanged(targetId + 1);
    }
}
