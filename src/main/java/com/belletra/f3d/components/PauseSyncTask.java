/*
 * Pause step run on the GL thread for pauseAndWait: it calls the logic's onPause, restarts the
 * frame clock, stops updates and drawing, and marks state PAUSE.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.GameController;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.debug.Logger;

final class PauseSyncTask implements Runnable {

    final GameRenderer renderer;

    PauseSyncTask(GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        synchronized (GameController.class) {
            Logger.log("Woo3d", "pause game logic");
            renderer.logic.onPause();
            renderer.resetTimer();
            renderer.paused = true;
            renderer.renderRequested = true;
            renderer.state = GameState.PAUSE;
            // Wakes pauseAndWait, which waits on this same class monitor.
            GameController.class.notifyAll();
        }
    }
}
