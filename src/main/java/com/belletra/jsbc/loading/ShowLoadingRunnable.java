/*
 * Posted by LoadingController.onStop: shows the loading dialog, then wakes the waiting thread
 * while holding the class lock it waits on.
 */
package com.belletra.jsbc.loading;

import com.prirelio.wildCarMain.RaceActivity;

final class ShowLoadingRunnable implements Runnable {
    final LoadingController controller;

    ShowLoadingRunnable(LoadingController cntrl) {
        controller = cntrl;
    }

    @Override
    public void run() {
        synchronized (LoadingController.class){

        	LoadingTask.show(RaceActivity.currentActivity);
            LoadingController.class.notifyAll();
        }
    }

}
