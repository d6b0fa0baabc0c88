/*
 * Runs on the GL thread after requestRender and sends the pending render request to the view. If
 * the surface is gone, it also wakes any thread waiting on the GameController class monitor.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Logger;

final class RenderRequestTask implements Runnable {

    final GameRenderer renderer;

    RenderRequestTask(GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        synchronized (GameController.class) {
            renderer.flushRenderRequest();

            if (!renderer.context.getGameView().isSurfaceReady()) {
                Logger.log("Woo3d", "GLThread: lose surface, notifyAll");
                GameController.class.notifyAll();
            }
        }
    }
}
