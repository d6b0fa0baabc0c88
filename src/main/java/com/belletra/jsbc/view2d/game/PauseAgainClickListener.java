/*
 * Pause-dialog click handler. It sends message 3402 through the static handler of the util
 * GameContext, closes the manager's pause dialog, and then clears firstLaunchKey.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.thridparty.report.ReportEventSdk;
import com.belletra.jsbc.thridparty.report.Report;

final class PauseAgainClickListener implements View.OnClickListener {
    /**
     * Supplies the dialog, the race title and the first-launch key, all of them fields of the
     * manager.
     */
    final GameViewManager manager;

    PauseAgainClickListener(GameViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // Message 3402 is sent and the dialog closes before any key handling.
        GameContext.handler.sendEmptyMessage(3402);
        manager.pauseDialog.dismiss();
        if (manager.firstLaunchKey != null) {
            ReportEventSdk eventReport = Report.eventSdk;
            String key = manager.firstLaunchKey;
        }
        ReportEventSdk eventReport = Report.eventSdk;
        String name = manager.raceTitle;
        // The key is cleared on every click, whether or not it was set.
        manager.firstLaunchKey = null;
    }
}
