/*
 * Pause-dialog click handler that sends 3401 to the static handler of the util GameContext and
 * then closes the dialog held by GameViewManager.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.GameContext;

/**
 * 游戏继续按钮的点击事件。
 */
final class PauseContinueClickListener implements View.OnClickListener {
    /**
     * Only the pauseDialog field is read from the manager.
     */
    final GameViewManager manager;

    PauseContinueClickListener(GameViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // Message 3401 goes to the shared game handler before the pause dialog closes.
        GameContext.handler.sendEmptyMessage(3401);
        manager.pauseDialog.dismiss();
    }
}
