/*
 * Abstract entry point that a game subclasses to supply its components through factory methods. It
 * builds and caches the GL view, the renderer and the event listener on first use. setContext must
 * run before getRenderer or getGLView, because the view is built from the stored context.
 * setContext then hands the context to the touch handler, logic, scene manager and renderer, in
 * that order. The factories are called again on later lookups, so the objects are shared only if a
 * subclass returns cached instances.
 */
package com.belletra.f3d.components;

import android.opengl.GLSurfaceView;

import com.belletra.f3d.component.ConfigComponent;
import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.game.SceneCommands;

/**
 * 游戏入口，包含各组件的创建.
 * 
 */
public abstract class GameScreen implements ContextAware {

    /**
     * Built lazily by getRenderer, which needs the GL view, so setContext must come first.
     */
    private GameRenderer renderer = null;
    private GameContext context = null;
    private GLSurfaceView glView = null;
    /**
     * Built on the first getEventListener call, around whatever scene manager createSceneManager
     * returns at that moment.
     */
    private GameEventListener eventListener;

    /**
     * 获取游戏渲染器.
     * 
     * @return the renderer
     */
    public final GameRenderer getRenderer() {
        if (renderer == null) {
            renderer = new GameRenderer(getGLView(), createGameLogic());
        }
        return renderer;
    }

    /**
     * The config's max fps is used as the new frame cap; 0 or below turns frame limiting off.
     */
    public final void applyMaxFps(ConfigComponent config) {
        getRenderer().setFps(config.getMaxFps());
    }

    /**
     * 将上下文传给各组件.
     * 
     * @param gameContext
     */
    @Override
    public final void setContext(GameContext gameContext) {
        // The context is stored first because getRenderer builds the GL view from it. getRenderer
        // calls createGameLogic again, so the renderer's logic is the one given the context only
        // if that factory returns a shared instance.
        this.context = gameContext;
        createTouchHandler().setContext(context);
        createGameLogic().setContext(context);
        createSceneManager().setContext(context);
        getRenderer().setContext(context);
    }

    /**
     * 创建Initializer. 游戏初始化器，
     * 
     * @return
     */
    public abstract ContextInitializer createInitializer();

    /**
     * 场景管理器
     * 
     * @return
     */
    public abstract SceneManager createSceneManager();

    
    public abstract GameLogic createGameLogic();

 
    public abstract TouchHandler createTouchHandler();

    /**
     * Requires setContext to have run, since the view is built from context.getContext().
     */
    public final GLSurfaceView getGLView() {
        // Cached after the first call, so a later setContext does not rebuild the view.
        if (glView == null) {
            glView = new GameView(context.getContext());
        }
        return glView;
    }

    /**
     * Get a GameEventListener which is for event dispatching within game
     * 
     * @see GameEventListener
     * @return a GameEventListener instance
     */
    public final GameEventListener getEventListener() {
        if (eventListener == null) {
            // If createSceneManager makes a new manager on each call, this one is not the instance
            // that setContext gave the context to.
            eventListener = new SceneCommands(createSceneManager());
        }
        return eventListener;
    }
}
