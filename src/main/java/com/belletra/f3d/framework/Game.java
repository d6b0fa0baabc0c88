/*
 * Interface through which the activity reaches a created game: its context and controller state,
 * the GL view to display, the event listener, and a start listener and creation callback.
 */
package com.belletra.f3d.framework;

import android.opengl.GLSurfaceView;

import com.belletra.f3d.components.GameEventListener;
import com.belletra.f3d.components.InitCallback;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;

/**
 * 游戏引擎控制器
 * 
 */
public interface Game {

    public void setStartListener(InitCallback initCallback);

    /**
     * 获取游戏的事件监听器
     */
    public GameEventListener getEventListener();

    /**
     * 设置回调, 通知应用初始化完成
     */
    public void setCallback(GameCallback callback);

    /**
     * 获取游戏的上下文
     */
    public GameContext getContext();

    public GLSurfaceView getGLView();

    public GameController.GameState getState();
}
