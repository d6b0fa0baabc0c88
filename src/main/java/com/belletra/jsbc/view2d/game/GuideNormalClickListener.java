/*
 * Handles a tap on the normal stage's inflated guide: it hides the guide, shows the start view,
 * and saves player data.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

final class GuideNormalClickListener implements View.OnClickListener {
    final GameViewManager manager;

    GuideNormalClickListener(GameViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        manager.showStartView();

        // Needs manager.activity, so this must run before GameViewManager.release nulls it.
        PlayerDataManager.savePlayerData(manager.activity);
    }
}
