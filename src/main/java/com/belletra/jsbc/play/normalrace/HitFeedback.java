package com.belletra.jsbc.play.normalrace;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * Posted to the game view after a player hit. Code 2 calls showMineHit, code 1 calls showMissileHit,
 * and any other code does nothing.
 */
final class HitFeedback implements Runnable {
    final WeaponSystem weaponSystem;
    private final int code;

    HitFeedback(WeaponSystem mySystem, int type) {
        super();
        this.weaponSystem = mySystem;
        this.code = type;
    }

    @Override
    public void run() {
        switch (code) {
        case 2:
            GameViewManager.getInstance().showMineHit();
            break;

        case 1:
            GameViewManager.getInstance().showMissileHit();
            break;
        }
    }
}
