/*
 * Runnable that, when run, passes the stored name to GameViewManager.showMessage.
 * GameMessenger.postName queues it on the handler.
 */
package com.belletra.jsbc.messaging;

import com.belletra.jsbc.view2d.game.GameViewManager;

final class StringTask implements Runnable {
    private final String objectName;
    
    StringTask(String objName) {
        objectName = objName;
    }
    
    @Override
    public void run() {
        GameViewManager.getInstance().showMessage(objectName);
    }
}
