/*
 * Pause-dialog click handler that clears the manager's firstLaunchKey, sends message 3500 to the
 * static handler of the util GameContext, and closes the dialog.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.thridparty.report.ReportEventSdk;
import com.belletra.jsbc.thridparty.report.Report;

final class PauseExitClickListener implements View.OnClickListener {
    final GameViewManager manager;

    PauseExitClickListener(GameViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // Unlike the again button, the key is handled and cleared before message 3500 is sent and
        // the dialog closes.
        if (manager.firstLaunchKey != null) {
            ReportEventSdk eventReport = Report.eventSdk;
            String key = manager.firstLaunchKey;
        }
        ReportEventSdk eventReport = Report.eventSdk;
        String name = manager.raceTitle;
        manager.firstLaunchKey = null;

        // The shared handler is used without a null check, so it must be set before the dialog is
        // shown.
        GameContext.handler.sendEmptyMessage(3500);
        manager.pauseDialog.dismiss();
    }
}
