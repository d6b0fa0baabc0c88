package com.belletra.jsbc.messaging;

import com.belletra.f3d.util.GameContext;

/**
 * 用于在不同线程间传递更新游戏界面状态
 * 
 */
public final class GameMessenger {
    
    /**
     * Each post only queues a task on GameContext.handler, so the view call runs later on the
     * handler's thread. Unlike ItemMessenger, nothing here checks the handler for null.
     */
    public static void postFinishView() {
        GameContext.handler.post(new FinishViewTask());
    }
    
    public static void postName(String objName) {
        GameContext.handler.post(new StringTask(objName));
    }

    public static void postTotalLaps(int totalLaps) {
        GameContext.handler.post(new TotalLapsTask(totalLaps));
    }
    
    public static void postTime(long time) {
        GameContext.handler.post(new TimeTask(time));
    }
    
    public static void postLap(int lap) {
        GameContext.handler.post(new LapTask(lap));
    }
    
    public static void postRank(int rank) {
        GameContext.handler.post(new RankTask(rank));
    }
    
    public static void postSpeed(int speed) {
        GameContext.handler.post(new SpeedTask(speed));
    }
}
