/*
 * A component that receives the shared GameContext after it is constructed, through setContext.
 */
package com.belletra.f3d.context;

/**
 * 需要游戏上下文的组件
 */
public interface ContextAware {
    public void setContext(GameContext gameContext);
}
