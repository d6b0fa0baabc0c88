/*
 * Builds and tracks games by name. createGame empties the registry and resets global engine state
 * (texture cache, shader locator, shared handler and animation pool, resources, platform adapter).
 * It then assembles a GameContext step by step from the config, the Android context, touch data, a
 * new World, and the supplied GameScreen's view, renderer and scene manager. Finally it wraps the
 * context in a DefaultGame3D and registers it. destroyGame removes a name and clears the shared
 * util GameContext; getEventListener looks up a registered game.
 */
package com.belletra.f3d.framework;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.animation.AnimationChannelPool;
import com.belletra.f3d.component.GameConfig;
import com.belletra.f3d.component.ConfigComponent;
import com.belletra.f3d.components.GameScreen;
import com.belletra.f3d.components.GameEventListener;
import com.belletra.f3d.components.GameView;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.game.DefaultGame3D;
import com.belletra.f3d.platform.PlatformAdapter;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.TouchData;
import com.belletra.f3d.util.WindowController;
import com.threed.jpct.World;
import com.threed.jpct.ShaderLocator;
import com.threed.jpct.TextureManager;
import com.threed.jpct.Config;
import com.threed.jpct.GLSLShader;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏注册，管理一个游戏的生命周期，游戏初始化和销毁
 * 
 * 
 */
public final class GameRegistry {
	private static Map games = new HashMap(24);

	/**
	 * 根据给定的游戏名、配置组件、游戏体，创建一个游戏
	 * 
	 * @param gameName 游戏的名字
	 * @param context 游戏的上下文
	 * @param handler 消息处理器
	 * @param config 配置组件
	 * @param base 游戏体
	 */
	public static Game createGame(String gameName, Context context, Handler handler, ConfigComponent config, GameScreen base) {
		// The registry is emptied and the texture cache flushed on every creation, so only the
		// newest game stays registered.
		games.clear();
		TextureManager.getInstance().flush();
		Config.x = true;
		GLSLShader.setShaderLocator(new ShaderLocator(context.getResources(), R.raw.shaders));

		if (games.containsKey(gameName)) {
			throw new RuntimeException("错误：已经有同名的Game3D了: " + gameName);
		}

		//应用上下文
		com.belletra.f3d.util.GameContext.handler = handler;

		//创建补间引擎
		if (com.belletra.f3d.util.GameContext.engine == null) {
			// The animation pool is created only once and kept across games, while the handler is
			// replaced on each creation.
			com.belletra.f3d.util.GameContext.engine = new AnimationChannelPool();
		}

		//全局静态资源初始化
		Res.init(context);
		PlatformAdapter.createSingleton(context);

		// --------------------创建GameContext，全局唯一的上下文对象--------------------
		Logger.log("Woo3d", "********************************************");
		Logger.log("Woo3d", "create game: " + gameName);
		GameContext gc = new GameContext();

		// --------------------创建配置组件--------------------
		Logger.log("Woo3d", "Config 初始化");
		// The config must be updated before GameConfig.debugEnabled is read, since that decides
		// whether logging stays on.
		config.configure(); // 初始化游戏配置信息

		if (GameConfig.debugEnabled) {
			Logger.enable();
		} else {
			Logger.disable();
		}
		gc.setConfig(config);

		// --------------------创建应用上下文--------------------
		// 设置应用上下文
		gc.setContext(context);

		// --------------------触碰数据--------------------
		// 创建触碰事件数据组件
		Logger.log("Woo3d", "TouchData 初始化");
		gc.setTouchData(new TouchData());

		// --------------------创建3D世界--------------------
		Logger.log("Woo3d", "World 初始化");
		gc.setWorld(new World());

		//设置游戏上下文
		Logger.log("Woo3d", "设置GameContext");
		base.setContext(gc);

		// --------------------初始化组件--------------------
		Logger.log("Woo3d", "设置max fps");
		base.applyMaxFps(config);

		// --------------------创建GameView--------------------
		Logger.log("Woo3d", "创建GameView");

		// --------------------创建GameRenderer--------------------
		Logger.log("Woo3d", "创建GameRenderer");
		// The GL view draws a frame only when a render is requested or its surface is recreated,
		// not in a continuous loop.
		base.getGLView().setRenderer(base.getRenderer());
		base.getGLView().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// The GL view is cast to GameView, so the GameScreen must supply a view of that type or
		// this throws ClassCastException.
		gc.setGameView((GameView) base.getGLView());

		// --------------------创建SceneManager--------------------
		Logger.log("Woo3d", "创建GameSceneManager");
		gc.setSceneManager(base.createSceneManager());

		// --------------------创建GameController--------------------
		Logger.log("Woo3d", "创建GameController");
		// The renderer doubles as the game controller.
		gc.setGameController(base.getRenderer());

		// --------------------创建GameRenderer--------------------
		Logger.log("Woo3d", "创建GameRenderer");
		gc.setRenderer(base.getRenderer());

		// -------------------创建WindowController--------------------
		Logger.log("Woo3d", "创建WindowController");
		gc.setWindowController(new WindowController(base.getGLView(), context, config));
		// The window controller is built over the same GL view and config, and it starts out
		// disabled.
		gc.getWindowController().disable();

		// --------------------创建缺省游戏--------------------
		Game game = new DefaultGame3D(gc, base);

		// --------------------注册游戏--------------------
		games.put(gameName, game);
		Logger.log("Woo3d", "********************************************");
		return game;
	}

	/**
	 * 销毁一个游戏
	 * 
	 * @param gameName 游戏的名字
	 */
	public static void destroyGame(String gameName) {
		// Removing an unknown name does nothing, but GameContext.clear runs regardless.
		games.remove(gameName);
		com.belletra.f3d.util.GameContext.clear();
	}

	/**
	 * 获取游戏的事件监听器
	 * 
	 * @param gameName 游戏的名字
	 */
	public static GameEventListener getEventListener(String gameName) {
		// For an unregistered name, games.get returns null, so unless Debug2.checkTrue stops
		// first, the next line throws NullPointerException.
		Debug2.checkTrue(games.containsKey(gameName));
		return ((Game) games.get(gameName)).getEventListener();
	}
}
