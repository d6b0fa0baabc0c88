/*
 * Shows the loading screen when the lifecycle stops and hides it when it starts, doing the view
 * work through GameContext.handler.
 */
package com.belletra.jsbc.loading;

import com.belletra.f3d.components.LifecycleComponent;
import com.belletra.f3d.util.GameContext;

public class LoadingController extends LifecycleComponent {

    @Override
    public final void onStart() {
        GameContext.handler.post(new HideLoadingRunnable(this));
    }

    @Override
    public final void onStop() {
        // The lock is held while posting and wait() releases it, so ShowLoadingRunnable cannot
        // reach notifyAll before this thread waits; the call blocks until the dialog is shown, and
        // must not run on the handler's own thread.
        synchronized (LoadingController.class){
            // Display loading and wait until it is shown
            GameContext.handler.post(new ShowLoadingRunnable(this));
            boolean waited = false;
            do {
                try {
                    LoadingController.class.wait();
                    waited = true;
                } catch (InterruptedException e) {
                    waited = false;
                    e.printStackTrace();
                }
            } while (!waited);
        }
    }

}
