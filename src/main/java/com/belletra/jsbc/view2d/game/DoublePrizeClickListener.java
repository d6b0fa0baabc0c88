/*
 * Sends clicks on the bonus stage's double-reward button to GoldPanel.useDoublePrize, which uses
 * one item or starts a payment.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

//双倍奖励按钮的点击事件
final class DoublePrizeClickListener implements View.OnClickListener {
    final GoldPanel panel;

    DoublePrizeClickListener(GoldPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.useDoublePrize();
    }
}
