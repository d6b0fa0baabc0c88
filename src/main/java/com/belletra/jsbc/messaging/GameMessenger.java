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
    public static void postReset() {
        GameContext.handler.post(new ResetTask());
    }
    
    public static void postName(String objName) {
        GameContext.handler.post(new StringTask(objName));
    }

    public static void postIndex(int lapNumber) {
        GameContext.handler.post(new IndexTask(lapNumber));
    }
    
    public static void postTime(long maxLaps) {
        GameContext.handler.post(new TimeTask(maxLaps));
    }
    
    public static void postNext(int index) {
        GameContext.handler.post(new NextIndexTask(index));
    }
    
    public static void postBind(int speed) {
        GameContext.handler.post(new BindIndexTask(speed));
    }
    
    public static void postClear(int maxSpeed) {
        GameContext.handler.post(new ClearIndexTask(maxSpeed));
    }
}
