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
	public void onEvent(int eventId);
	
	public void onEventWithData(int eventId, Object data);
	

    /**
     * DestroyTask calls this on the GL thread before the world is disposed.
     */
    public void destroy();

    public void pause();
    
}
