package com.belletra.f3d.core;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;

/**
 * GameComponent：游戏组件的基类，每个组件关联一个GameContext。
 * 
 */
public abstract class GameComponent implements ContextAware {
	/**
	 * 组件是否处于激活状态
	 */
	private boolean enabled;

/*-------------------------private domains----------------------------------------*/
	/**
	 * 组件所属游戏的上下文
	 */
	private GameContext gameContext;
/*-------------------------constructor----------------------------------------*/
	/**
	 * 创建组件并且关联到某个上下文，默认激活该组件
	 * 
	 * @param gameContext
	 *            该组件被分配的context
	 */
	public GameComponent(GameContext gameContext) {
		// The context may be replaced later through setContext or dropped by detach(), so
		// getGameContext() can return a different value or null.
		this.gameContext = gameContext;
		// A new component starts enabled, so isEnable() returns true without a call to enable().
		this.enabled = true;
	}
	/**
	 * 回调方法，默认为空
	 */
	public void onPause() {
	}
	/**
	 * 回调方法，默认为空
	 */
	public void onResume(){}
	/**
	 * 激活组件
	 */
	public final void enable(){
		this.enabled = true;
	}
	/**
	 * 设置game context
	 */
	@Override
	public final void setContext(GameContext gameContext){
		this.gameContext = gameContext;
	}
	/**
	 * 返回了context
	 */
	public final GameContext getGameContext() {
		return this.gameContext;
	}
	/**
	 * 返回组件的状态
	 */
	public final boolean isEnable(){
		return enabled;
	}
	/**
	 * 回调方法，默认为空
	 */
	public void onExit() {
	}
	/**
	 * 不再使用该组件时调用，释放对context的引用
	 */
	public void detach() {
		// After detach, getGameContext() returns null until setContext is called again.
		this.gameContext = null;
	}
}
