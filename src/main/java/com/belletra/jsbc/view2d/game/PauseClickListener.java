/*
 * Handles the bonus panel's pause button: each click sends ItemMessenger.sendPauseWithDialog, and
 * whoever receives that message handles the pause.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.messaging.ItemMessenger;

//游戏hud栏暂停按钮的点击事件
final class PauseClickListener implements View.OnClickListener {
    final GoldPanel panel;

    PauseClickListener(GoldPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
                ItemMessenger.sendPauseWithDialog();
    }
}
