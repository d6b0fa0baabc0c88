/*
 * Handles a tap on the bonus stage's first-run guide image: it records the launch key, hides the
 * image, shows the start view, then clears PlayerData.goldGuide so showGuide skips the image next
 * time.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.view2d.init2d.PlayerData;

final class GuideGoldClickListener implements View.OnClickListener {
    final GameViewManager manager;

    GuideGoldClickListener(GameViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.firstLaunchKey = "第一次" + manager.raceTitle;
        v.setVisibility(View.GONE);
        manager.showStartView();
        // 关闭黄金赛道的第一次显示引导
        PlayerData.goldGuide = false;
    }
}
