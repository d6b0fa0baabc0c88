/*
 * Adapts a SceneManager to GameEventListener. Events, with or without data, go straight to the
 * current scene through the command methods, while restartScene goes to the manager, which
 * DefaultSceneManager queues.
 */
package com.belletra.f3d.game;

import com.belletra.f3d.components.GameEventListener;
import com.belletra.f3d.components.SceneManager;

/**
 * 场景命令
 * 
 * 
 */
public final class SceneCommands implements GameEventListener
{
	/**
	 * 场景管理器
	 */
	private SceneManager sceneManager;

	/**
	 * 构造器
	 * 
	 * @param sceneManager 场景管理器
	 */
	public SceneCommands(SceneManager sceneManager)
	{
		this.sceneManager = sceneManager;
	}

	@Override
	public void restartScene()
	{
		sceneManager.restartScene();
	}

	@Override
	public void onEvent(int event)
	{
		sceneManager.sendCommand(event);
	}

	@Override
	public void onEventWithData(int eventCode, Object param)
	{
		sceneManager.sendCommandWithArg(eventCode, param);
	}
}
