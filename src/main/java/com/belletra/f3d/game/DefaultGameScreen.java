/*
 * Supplies a game screen built around one DefaultSceneManager, made from the given scene factory
 * and transition view, which acts as scene manager, game logic and touch handler at once. The
 * create methods return stored instances rather than new ones, so every caller shares one manager
 * and its scene state.
 */
package com.belletra.f3d.game;

import com.belletra.f3d.components.ContextInitializer;
import com.belletra.f3d.components.GameScreen;
import com.belletra.f3d.components.GameLogic;
import com.belletra.f3d.components.LifecycleComponent;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.components.TouchHandler;
import com.belletra.f3d.components.SceneManager;

/**
 * 默认的游戏屏幕
 * 
 * 
 */
public final class DefaultGameScreen extends GameScreen
{
	/**
	 * 场景管理器
	 */
	private DefaultSceneManager sceneManager;

	/**
	 * 初始化组件
	 */
	private ContextInitializer initializer;

	/**
	 * 构造器
	 * 
	 * @param initializer 初始化组件
	 * @param sceneFactory 场景工厂
	 * @param transitionView 切换场景时显示的过渡组件
	 */
	public DefaultGameScreen(ContextInitializer initializer, SceneFactory sceneFactory, LifecycleComponent transitionView)
	{
		this.sceneManager = new DefaultSceneManager(sceneFactory, transitionView);
		this.initializer = initializer;
	}

	@Override
	public ContextInitializer createInitializer()
	{
		// May be null when built without an initializer; DefaultGame3D then reports start-up as
		// done immediately.
		return initializer;
	}

	@Override
	public SceneManager createSceneManager()
	{
		return sceneManager;
	}

	@Override
	public GameLogic createGameLogic()
	{
		return sceneManager;
	}

	@Override
	public TouchHandler createTouchHandler()
	{
		return sceneManager;
	}
}
