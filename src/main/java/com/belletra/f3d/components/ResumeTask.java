/*
 * Resume step for resumeAndWait, run on the GL thread under the GameController class monitor. If
 * the renderer is paused, it unpauses it, calls the logic's onResume, sets RUNNING and wakes the
 * waiter. It then flushes the pending render request so that drawing starts again.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.GameController;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.debug.Logger;

final class ResumeTask implements Runnable {

    final GameRenderer renderer;

    ResumeTask(GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        synchronized (GameController.class) {
            Logger.log("Woo3d", "GLThread: resuming game from pause");
            if (renderer.paused) {
                renderer.paused = false;
                renderer.logic.onResume();
                renderer.state = GameState.RUNNING;
                Logger.log("Woo3d", "GLThread: game resumed");
                synchronized (GameController.class) {
                    GameController.class.notifyAll();
                }
            }

            renderer.flushRenderRequest();

            // A lost surface also wakes the waiter, so resumeAndWait can return without any frame
            // being drawn.
            if (!renderer.context.getGameView().isSurfaceReady()) {
                Logger.log("Woo3d", "GLThread: lose surface, notifyAll");
                GameController.class.notifyAll();
            }
        }
    }
}
