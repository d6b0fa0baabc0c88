/*
 * Pause step queued by requestPause; it makes the same state changes as PauseSyncTask, but takes
 * no lock and notifies no one.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.debug.Logger;

final class PauseTask implements Runnable {

    final GameRenderer renderer;

    PauseTask(GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        Logger.log("Woo3d", "pause game logic");
        renderer.logic.onPause();
        renderer.resetTimer();
        renderer.paused = true;
        renderer.renderRequested = true;
        renderer.state = GameState.PAUSE;

    }
}
