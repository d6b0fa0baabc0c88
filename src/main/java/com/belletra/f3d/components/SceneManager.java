/*
 * Scene control contract: commands by event id, with or without data, plus scene restart, pause
 * and teardown; DestroyTask calls destroy on the GL thread.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.ContextAware;

/**
 * 场景管理器
 * 
 */
public interface SceneManager extends ContextAware {

    /**
     * 事件处理
     * 
     * @param eventId
     */
	public void sendCommand(int eventId);
	
	public void sendCommandWithArg(int eventId, Object data);
	
	/**
	 * 重新加载当前场景
	 */
	public void restartScene();

    public void destroy();

    public void onPause();
    
    public enum SceneState {
        DESTROYED, STOPING, CREATING, RUNNING, PAUSE
    }
}
