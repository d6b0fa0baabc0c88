/*
 * Control surface over the running game's GL thread. Callers read the state and fps, and the
 * pause, resume and destroy calls block until the GL thread has finished the work.
 */
package com.belletra.f3d.context;

/**
 * 游戏控制器：暂停、恢复、销毁游戏，由GameRenderer实现
 */
public interface GameController {

    public enum GameState {
        STOP, RUNNING, PAUSE
    }

    public GameState getState();

    /** 当前的fps */
    public int getFps();

    /** 在GL线程中暂停，等待完成 */
    public void pauseAndWait();

    /** 在GL线程中恢复，等待完成 */
    public void resumeAndWait();

    /** 暂停中重画一帧（如从后台回来） */
    public void requestRender();

    /** 重新计时，下一帧的时间差不计入暂停或加载的时间 */
    public void resetTimer();

    /** 结束当前的触碰操作 */
    public void stopInput();

    /** 在GL线程中销毁游戏，等待完成 */
    public void destroyInMainThread(GameDisposable callback);
}
