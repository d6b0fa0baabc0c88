/*
 * Holds the engine's shared objects, from the Android context to the jPCT world and frame buffer,
 * in one instance that the scene manager and the game wrapper read from. Setters store values
 * without checks, so each getter returns null until its setter has run. Code that reads from the
 * context must therefore run after whatever fills it.
 */
package com.belletra.f3d.context;

import android.content.Context;

import com.belletra.f3d.component.ConfigComponent;
import com.belletra.f3d.components.GameRenderer;
import com.belletra.f3d.components.GameView;
import com.belletra.f3d.components.SceneManager;
import com.belletra.f3d.util.TouchData;
import com.belletra.f3d.util.WindowController;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * 游戏上下文环境
 * 
 * 
 */
public final class GameContext {
    /**
     * application context (android)
     */
    private Context context;

    /**
     * config component
     */
    private ConfigComponent config;

    /**
     * game view
     */
    private GameView gameView;

    /**
     * scene manager
     */
    private SceneManager sceneManager;

    private GameRenderer renderer;

    /**
     * DefaultSceneManager reads this to reset the timer after each scene switch, and DefaultGame3D
     * reads its state.
     */
    private GameController gameController;
    /**
     * Shared touch state: DefaultGame3D fills it from each MotionEvent and resets it after a
     * release or a multi-touch.
     */
    private TouchData touchData;
    /**
     * Receives the touch data on every touch, before the screen's touch handler does.
     */
    private WindowController windowController;

    // for world & frame buffer
    private World world;
    /**
     * DefaultSceneManager passes this to the scene on a surface resize and uses it when swapping
     * textures, so it must be set before either happens.
     */
    private FrameBuffer frameBuffer;

    public void setContext(Context context) {
        // Stored as given; DefaultGame3D passes it to the screen's initializer at start-up.
        this.context = context;
    }

    public void setConfig(ConfigComponent config) {
        this.config = config;
    }

    public void setGameView(GameView gameView) {
        this.gameView = gameView;
    }

    public void setSceneManager(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    public void setRenderer(GameRenderer renderer) {
        this.renderer = renderer;
    }

    public void setGameController(GameController gameController) {
        this.gameController = gameController;
    }

    public void setTouchData(TouchData touchData) {
        this.touchData = touchData;
    }

    public void setWindowController(WindowController windowController) {
        this.windowController = windowController;
    }

    public void setFrameBuffer(FrameBuffer frameBuffer) {
        this.frameBuffer = frameBuffer;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public FrameBuffer getFrameBuffer() {
        return frameBuffer;
    }

    public ConfigComponent getConfig() {
        return config;
    }

    public GameController getGameController() {
        return gameController;
    }

    public GameView getGameView() {
        return gameView;
    }

    public SceneManager getSceneManager() {
        return sceneManager;
    }

    public TouchData getTouchData() {
        return touchData;
    }

    public WindowController getWindowController() {
        return windowController;
    }

    public World getWorld() {
        return world;
    }

    public Context getContext()
    {
    	return context;
    }
}
