/*
 * Base for game-specific scene builders. It keeps the GameContext passed through ContextAware so
 * that createScene implementations can read it with getContext. Each setContext call replaces the
 * stored context.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.BaseScene;

public abstract class SceneFactory implements ContextAware {

    /**
     * Null until setContext is called.
     */
    private GameContext context;
    
    public final GameContext getContext() {
        return context;
    }
    
    /**
     * Builds the scene for the given id; the context is available through getContext once set.
     */
    public abstract BaseScene createScene(int scene);
    
    @Override
    public final void setContext(GameContext context) {
        this.context = context;
    }
    
}
