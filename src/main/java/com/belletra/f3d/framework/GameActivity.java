package com.belletra.f3d.framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belletra.f3d.component.ConfigComponent;
import com.belletra.f3d.components.ContextInitializer;
import com.belletra.f3d.components.LifecycleComponent;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.game.DefaultGameScreen;
import com.prirelio.wildCarMain.R;

/**
 * 游戏的activity
 * 
 */
public abstract class GameActivity extends Activity implements GameCallback {

	/**
	 * 游戏控制器
	 */
	Game game;

	/**
	 * 消息处理器
	 */
	private Handler handler;

	// ==========================以下方法用来供子类重载=======================

	/**
	 * 返回一个游戏的配置组件
	 * 
	 * @return 游戏配置
	 */
	protected abstract ConfigComponent createConfig();

	/**
	 * 创建加载游戏资源的初始化组件
	 * @return 初始化组件
	 */
	protected ContextInitializer createInitializer() {
		// By default no initializer is made and DefaultGameScreen receives null.
		return null;
	}

	/**
	 * 创建这个游戏的创建场景的工厂
	 */
	protected abstract SceneFactory createSceneFactory();

	/**
	 * 创建切换场景时显示的过渡组件
	 * 
	 * @return 过渡组件
	 */
	protected LifecycleComponent createTransitionView() {
		return null;
	}

	/**
	 * 处理消息
	 * 
	 * @param msg 消息对象
	 */
	protected abstract void onMessage(Message msg);

	/**
	 * 返回这个游戏的名字
	 * 
	 * @return 游戏名
	 */
	protected abstract String getGameName();

	/**
	 * 这是一个生命周期的方法，在游戏主控制器退出前，这个方法被调用
	 */
	protected void onRelease() {
	}

	// ==========================以下方法是提供给子类调用的=======================

	/**
	 * 结束游戏
	 */
	@Override
	public final void finish() {
		// game is cleared below, so onRelease and destroyGame run only on the first
		// finish call.
		if (game != null) {
			//通告游戏即将退出
			onRelease();
			//销毁这个游戏
			GameRegistry.destroyGame(getGameName());
			//删除引用
			game = null;
		}
		super.finish();
	}

	/**
	 * 暂停这个游戏
	 */
	protected void pauseGame() {
		// Assumes game is non-null; onPause checks it first. Pausing only from RUNNING
		// keeps repeated calls harmless.
		if (game.getState() == GameState.RUNNING) {
			game.getContext().getGameController().pauseAndWait();
		}
	}

	/**
	 * 恢复游戏，如果游戏已经被暂停
	 */
	protected void resumeGame() {
		// Resumes only from PAUSE, so a resume without an earlier pause does nothing.
		if (game.getState() == GameState.PAUSE) {
			game.getContext().getGameController().resumeAndWait();
		}
	}

	protected final Game getGame() {
		return game;
	}

	/**
	 * 预加载游戏资源
	 */
	protected final void preloadResources() {
		Logger.log("Woo3d", "开始预加载资源!");
		// The game view is attached only when the listener reports loading done, in
		// ActivityInitCallback.
		game.setStartListener(new ActivityInitCallback(this));
	}

	// ==========================以下方法用来自定义功能=======================
	/**
	 * @see GameCallback#onCreated()
	 */
	@Override
	public void onCreated() {
	}

	protected void setGameView(GLSurfaceView glView) {
		// The container id must name a ViewGroup inside this layout, or the cast fails.
		setContentView(R.layout.default_game);
		ViewGroup p = (ViewGroup) findViewById(R.id.default_game_container);
		p.addView(glView);
	}

	// ==========================以下方法是 Activity生命周期处理=======================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content view is set; setGameView sets it later.
		super.onCreate(savedInstanceState);
		// 去掉title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 创建消息处理器
		handler = new ActivityHandler(this);

		// 创建游戏主体, 以及切换场景的过渡组件
		DefaultGameScreen base = new DefaultGameScreen(this.createInitializer(), createSceneFactory(), createTransitionView());

		// 创建游戏控制器
		game = GameRegistry.createGame(getGameName(), this.getApplicationContext(), handler, createConfig(), base);
		game.setCallback(this);
	}

	@Override
	protected void onDestroy() {
		Logger.log("Woo3d", "game activity on destroy!");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// game is null after finish, so pause and resume are skipped then.
		if (game != null)
			pauseGame();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (game != null)
			resumeGame();
	}

}
