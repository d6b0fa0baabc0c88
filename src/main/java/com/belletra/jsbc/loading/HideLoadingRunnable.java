/*
 * Posted by LoadingController.onStart: closes the loading dialog and ad first, then attaches the
 * game's root view and shows the guide.
 */
package com.belletra.jsbc.loading;

import com.belletra.jsbc.view2d.game.GameViewManager;

final class HideLoadingRunnable implements Runnable {
    final LoadingController controller;

    HideLoadingRunnable(LoadingController cntrl) {
        controller = cntrl;
    }

    @Override
    public void run() {
        LoadingTask.hide();
        GameViewManager.getInstance().attachRootView();
        GameViewManager.getInstance().showGuide();
    }

}
