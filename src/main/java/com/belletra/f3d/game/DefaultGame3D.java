/*
 * Wraps a GameScreen and a GameContext as the Game the app drives. It exposes the screen's GL
 * view, renderer callback and event listener, reads the game state from the context's controller,
 * and runs start-up through the screen's initializer. It also listens for touches on the GL view.
 * Each event passes through the shared touch data, then the window controller, then the screen's
 * touch handler, in that order.
 */
package com.belletra.f3d.game;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.belletra.f3d.components.ContextInitializer;
import com.belletra.f3d.components.GameScreen;
import com.belletra.f3d.components.GameEventListener;
import com.belletra.f3d.components.InitCallback;
import com.belletra.f3d.components.TouchHandler;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.framework.Game;
import com.belletra.f3d.framework.GameCallback;
import com.belletra.f3d.util.TouchData;
import com.belletra.f3d.util.WindowController;

/**
 * 默认游戏引擎
 * 
 * 
 */
public final class DefaultGame3D implements View.OnTouchListener, Game
{
	/**
	 * 游戏上下文
	 */
	private GameContext gameContext;

	/**
	 * 游戏屏幕
	 */
	private GameScreen screen;

	/**
	 * 构造器
	 * 
	 * @param gameContext 游戏上下文
	 * @param screen 屏幕
	 */
	public DefaultGame3D(GameContext gameContext, GameScreen screen)
	{
		Logger.log("Woo3d", "创建 game3D");
		Debug2.checkNotNull(gameContext);
		Debug2.checkNotNull(screen);

		this.screen = screen;
		this.gameContext = gameContext;
		// Registering here sends every touch on the GL view to onTouch below.
		this.screen.getGLView().setOnTouchListener(this);
	}

	@Override
	public GameContext getContext()
	{
		return gameContext;
	}

	@Override
	public void setStartListener(InitCallback startListener)
	{
		Debug2.checkNotNull(startListener);

		// DefaultGameScreen returns whatever initializer it was built with, which may be null.
		ContextInitializer initializer = screen.createInitializer();
		if (initializer != null)
		{
			// The initializer gets the Android context and calls the listener itself when
			// finished, as LoadTask does in onPostExecute.
			initializer.initialize(gameContext.getContext(), startListener);
		}
		else
		{
			// With no initializer there is nothing to load, so start-up completes at once on the
			// calling thread.
			startListener.onInitialized();
		}
	}

	@Override
	public void setCallback(GameCallback readyListener)
	{
		screen.getRenderer().setReadyListener(readyListener);
	}

	@Override
	public GameEventListener getEventListener()
	{
		return screen.getEventListener();
	}

	@Override
	public GameState getState()
	{
		// Needs the game controller set in the context; it is not null-checked.
		return gameContext.getGameController().getState();
	}

	@Override
	public GLSurfaceView getGLView()
	{
		return screen.getGLView();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev)
	{
		// These branches only log.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			Logger.log("Woo3d", "DefaultGame3D touch down");
		}

		if (ev.getAction() == MotionEvent.ACTION_UP)
		{
			Logger.log("Woo3d", "DefaultGame3D touch up1");
		}

		TouchData touchData = gameContext.getTouchData();
		// The touch data is updated first so the window controller sees this event's state.
		touchData.handleEvent(ev);
		WindowController windowCtrl = gameContext.getWindowController();
		windowCtrl.onTouch(touchData);
		// Fetched on every event; DefaultGameScreen always returns its single scene manager.
		TouchHandler touchHandler = screen.createTouchHandler();
		boolean isConsumed = touchHandler.handleTouch(ev);
		// Clearing after a release or multi-touch lets the next gesture start from empty data. It
		// runs after the handler, so the handler still saw the final state.
		if (touchData.isUp() || touchData.isMultiTouch())
		{
			touchData.reset();
		}
		// Android treats true as consumed.
		return isConsumed;
	}
}
