/*
 * Sends clicks on the bonus stage's attrace button to GoldPanel.useAutoEatGold, which either uses
 * the item or buys it.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

//吸金石按钮的点击事件
final class AttraceClickListener implements View.OnClickListener {
    final GoldPanel panel;

    AttraceClickListener(GoldPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.useAutoEatGold();
    }
}
