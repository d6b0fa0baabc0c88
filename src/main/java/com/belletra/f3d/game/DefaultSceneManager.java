/*
 * Keeps one current scene, builds it through the scene factory, and forwards updates, rendering,
 * touches, lifecycle calls and commands to it. Scene switches and restarts run at the start of
 * update, one queued message per call, and touches are refused for the duration of a switch. The
 * transition view is stopped when a loaded scene is torn down and started again after the new
 * scene's first render. init must run before update or restartScene, since it creates the queue
 * and loads the first scene.
 */
package com.belletra.f3d.game;

import android.util.Log;
import android.view.MotionEvent;

import com.belletra.f3d.components.GameLogic;
import com.belletra.f3d.components.LifecycleComponent;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.components.TouchHandler;
import com.belletra.f3d.components.SceneManager;
import com.belletra.f3d.components.SceneManager.SceneState;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.message.MessageQueue;
import com.belletra.f3d.message.SingleMessageQueue;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.BaseScene;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.World;
import com.threed.jpct.TextureManager;

import junit.framework.Assert;

/**
 * 默认的场景管理器
 * 
 */
public final class DefaultSceneManager implements SceneManager, TouchHandler, GameLogic
{
	/**
	 * 当前场景ID
	 */
	private int currentSceneId = -1;

	/**
	 * 上一个场景
	 */
	private int previousSceneId = -1;

	/**
	 * 最近的主要场景
	 */
	private int lastMainSceneId = -1;

	/**
	 * 当前场景
	 */
	private BaseScene currentScene = null;

	/**
	 * 是否正在切换场景
	 */
	private boolean switching;

	/**
	 * 是否显示切换的View
	 */
	private boolean showingSwitchView;

	/**
	 * 状态
	 */
	private SceneState state = SceneState.DESTROYED;

	/**
	 * 场景工厂
	 */
	private SceneFactory sceneFactory;
	
	/**
	 * Optional; every use is null-checked.
	 */
	private LifecycleComponent transitionView;

	/**
	 * 消息队列
	 */
	private MessageQueue commandQueue;

	/**
	 * 游戏上下文
	 */
	private GameContext gameContext;
	

	/**
	 * setContext must run before init, because switching scenes reads the game controller from
	 * the context.
	 */
	public DefaultSceneManager(SceneFactory sceneFactory, LifecycleComponent transitionView)
	{
		this.sceneFactory = sceneFactory;
		this.transitionView = transitionView;
	}

	/**
	 * Replaces the current scene with one built for sceneId, entirely on the caller's thread:
	 * release, build and init all finish before it returns. A call with the id already current
	 * does nothing, which is why a restart first clears currentSceneId.
	 */
	private void switchScene(int sceneId)
	{
		Logger.log("Woo3d", (new StringBuilder("switch scene from ")).append(currentSceneId).append(" to ").append(sceneId).toString());
		long begin = System.currentTimeMillis();
		if (sceneId != currentSceneId)
		{
			if (currentScene != null)
			{
				Logger.log("Woo3d", "show scene switching view");
				if (transitionView != null)
					transitionView.onStop();

				// Tells render to start the transition view again once the new scene has drawn a
				// frame.
				showingSwitchView = true;
			}

			// While switching is set, handleTouch swallows every touch. The flag changes under
			// the lock that handleTouch holds, so no touch reaches a scene being released.
			synchronized (this)
			{
				switching = true;
			}
			state = SceneState.STOPING;

			if (currentScene != null)
			{
				long begin2 = System.currentTimeMillis();
				Log.d("scene", (new StringBuilder("destroy scene: ")).append(currentSceneId).toString());
				currentScene.release();
				BaseScene scene = currentScene;
				// Both ids record the scene being left; when no scene was loaded they keep their
				// old values.
				lastMainSceneId = currentSceneId;
				Log.d("scene", (new StringBuilder("set last mainSceneId: ")).append(lastMainSceneId).toString());
				previousSceneId = currentSceneId;
				currentScene = null;
				// Asks for collection after release so the old scene's memory can be reclaimed
				// before the new one is built.
				System.gc();
				long end2 = System.currentTimeMillis();
				Log.d("scene", (new StringBuilder("destroy scene time: ")).append(end2 - begin2).append(" ms").toString());
			}

			state = SceneState.CREATING;
			long begin2 = System.currentTimeMillis();
			Log.d("scene", (new StringBuilder("build and set current scene: ")).append(sceneId).toString());
			// The factory decides what to build; the stored id is taken from the scene itself
			// below, not from sceneId.
			currentScene = sceneFactory.createScene(sceneId);
			long end2 = System.currentTimeMillis();
			Log.d("scene", (new StringBuilder("build scene time: ")).append(end2 - begin2).toString());
			currentScene.init();
			currentSceneId = currentScene.getSceneId();
			end2 = System.currentTimeMillis();
			Log.d("scene", (new StringBuilder("total init time: ")).append(end2 - begin2).toString());
			synchronized (this)
			{
				switching = false;
			}

			state = SceneState.RUNNING;
			long end = System.currentTimeMillis();
			Logger.log("Woo3d", (new StringBuilder("switch scene finish, total time is: ")).append(end - begin).toString());
			Logger.log("Woo3d", "reset delta time!");
			// Runs after loading finishes and needs the game context to be set.
			gameContext.getGameController().resetTimer();
		}
	}

	/**
	 * Guards the command methods, which go straight to the scene rather than through the queue, so
	 * they throw when no scene is loaded.
	 */
	private void ensureSceneLoaded()
	{
		if (currentScene == null)
		{
			throw new RuntimeException("错误： 当前场景为null");
		}
	}

	@Override
	public void init()
	{
		// Creates the queue, then loads scene 1 synchronously, so init returns with a running
		// scene.
		commandQueue = new SingleMessageQueue();
		gameContext.getConfig();
		// change to first scene
		switchScene(1);
		Logger.log("Woo3d", (new StringBuilder("entry first scene: ")).append(1).toString());
	}

	@Override
	public void sendCommand(int sceneCommand)
	{
		ensureSceneLoaded();
		currentScene.postMessage(sceneCommand);
	}

	@Override
	public void sendCommandWithArg(int sceneCommand, Object arg)
	{
		ensureSceneLoaded();
		currentScene.postMessage(sceneCommand, arg);
	}

	@Override
	public void update(long deltaTimeMillis)
	{
		Debug2.checkNotNull(currentScene);

		// Handles one message per call: it is peeked, acted on, then polled, so any later messages
		// wait for later frames.
		if (commandQueue.hasMessages())
		{
			int messageType = commandQueue.peekType();
			Object messageData[] = commandQueue.peekData();
			switch (messageType)
			{
			case 9445000:
				// Switches within this frame to the scene id in the first data slot.
				switchScene(((Integer) messageData[0]).intValue());
				System.gc();
				break;

			case 9445001:
				Assert.assertNotNull(messageData);
				// Slots 1 to 3 hold the texture name, the new texture's path and its shared flag.
				String objectName = (String) messageData[1];
				String clothName = (String) messageData[2];
				boolean shared = ((Boolean) messageData[3]).booleanValue();
				Log.d("Scene3D dress", (new StringBuilder("dress cloth: ")).append(clothName).toString());
				TextureManager renderer = TextureManager.getInstance();
				Texture oldTexture = renderer.getTexture(objectName);
				// The old texture is unloaded from the frame buffer before the replacement takes
				// its name, and preWarm uploads textures ahead of the next render.
				TextureManager.unloadTexture(gameContext.getFrameBuffer(), oldTexture);

				Texture cloth = Res.textureCache.loadFromPath(clothName, shared);
				renderer.replaceTexture(objectName, cloth);
				renderer.preWarm(gameContext.getFrameBuffer());
				break;

			case 9445002:
				Logger.log("Woo3d", (new StringBuilder("restart currentScene: ")).append(currentSceneId).toString());
				// Worked case: current 3, previous 2, last main 2. Clearing the id to -1 makes
				// switchScene rebuild scene 3, but that also copies -1 into both history ids, so
				// the saved 2s are written back afterwards.
				int sceneId = currentSceneId;
				int previousSceneId = this.previousSceneId;
				int lastMainSceneId = this.lastMainSceneId;
				currentSceneId = -1;
				switchScene(sceneId);
				this.lastMainSceneId = lastMainSceneId;
				this.previousSceneId = previousSceneId;
				break;
			}
			commandQueue.poll();
		}

		// Runs every call, so a scene built above gets its first update in the same frame.
		currentScene.update(deltaTimeMillis);
	}

	@Override
	public void setContext(GameContext gameContext)
	{
		Debug2.checkNotNull(gameContext);
		this.gameContext = gameContext;
		// The factory gets the same context so the scenes it builds can reach it.
		sceneFactory.setContext(gameContext);// 场景创建工厂
	}

	@Override
	public void render(World world, FrameBuffer frameBuffer, long deltaTimeMillis)
	{
		// Needs a loaded scene; it is not null-checked.
		currentScene.render(world, frameBuffer, deltaTimeMillis);
		// 取消挂起的view
		if (showingSwitchView)
		{
			Logger.log("Woo3d", "close scene switching view");
			if (transitionView != null)
				transitionView.onStart();
			showingSwitchView = false;
		}
	}

	@Override
	public synchronized boolean handleTouch(MotionEvent event)
	{
		if (switching)
		{
			Logger.log("Woo3d", "defaultSceneManager: switching scene, disable touch");
			// Reports the touch as consumed, and DefaultGame3D.onTouch returns that to Android.
			return true;
		}

		if (currentScene != null)
		{
			currentScene.handleTouch(event);
			// The scene's own handler runs first, but only dispatchTouch's result decides whether
			// the event counts as consumed.
			return currentScene.dispatchTouch(event);
		}

		return false;
	}

	@Override
	public void onPause()
	{
		if (currentScene != null)
		{
			currentScene.onPause();
			// State becomes PAUSE only when a scene exists to pause.
			state = SceneState.PAUSE;
		}
	}

	@Override
	public void onSurfaceResized()
	{
		// Needs both a loaded scene and the context's frame buffer to be set.
		currentScene.setFrameBuffer(gameContext.getFrameBuffer());
	}

	@Override
	public void onResume()
	{
		if (currentScene != null)
		{
			currentScene.onResume();
		}
	}

	@Override
	public void reset()
	{
		currentScene.reset();
	}

	@Override
	public void destroy()
	{
		Logger.log("Woo3d", "destroy current scene");
		if (currentScene != null)
		{
			currentScene.release();
			currentScene = null;
		}
	}

	@Override
	public void restartScene()
	{
		if (currentScene == null)
		{
			Logger.log("Woo3d", (new StringBuilder("no restart currentScene: ")).append(currentSceneId).toString());
		}
		else
		{
			Logger.log("Woo3d", (new StringBuilder("async restart currentScene: ")).append(currentSceneId).toString());
			// Queued rather than run now; the rebuild happens in the next update, in the branch
			// that keeps the scene history.
			commandQueue.push(9445002, null);
		}
	}
}
