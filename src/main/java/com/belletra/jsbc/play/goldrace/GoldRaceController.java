/*
 * Decides when the gold race's time is over and drives the chain of dialogs that follows. When
 * checkTimeOver is called with no time left on the RaceTimer, it stops input and queues one
 * TimeOverTask. The buttons of that prompt lead either to a paid extension, which clears
 * dialogShown and applies addTimeReward, or to showPrizeDialog. Every button of the prize dialog,
 * paid or not, ends in queueFinishRace, which puts a FinishRaceTask on the game view queue to set
 * the race to FINISH. The listeners and tasks reach back into this object through its
 * package-private members.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;

import com.prirelio.wildCarMain.RaceActivity;
import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.messaging.GameMessenger;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.play.PrizeComponent;
import com.belletra.jsbc.play.Race;

/**
 * 本类用于管理玩家在随机金币赛时玩法规则
 * 判定和奖励方式
 */
public final class GoldRaceController extends GameComponent {

    GoldEventSystem eventSystem;
    Race race;
    String tip = null;
    String raceTitle;
    /**
     * Set once the time-over prompt has been queued, so repeated checkTimeOver calls queue it only
     * once; resetDialogShown clears it after a paid extension.
     */
    boolean dialogShown = false;
    private RaceTimer timer;

    public GoldRaceController(Race r, RaceTimer t, GoldEventSystem listener) {
        super(r.getContext());
        eventSystem = listener;
        timer = t;
        race = r;
        raceTitle = Race.getRaceTitle();

        /*play first time show tips*/
        if (r.isReady()) {
            tip = "第一次" + raceTitle;
        }
    }

    void showPrizeDialog() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(
                RaceActivity.currentActivity);

        PrizeComponent prize = (PrizeComponent)(race.getPlayerEntity()
                .getComponent(ComponentType.PRIZE));
        // The doubled figure is prize.time times (goldMultiplier + 1): a prize of 120 coins with
        // multiplier 1 is shown as 240.
        String msg = "now you get " + prize.time + "coins，You can buy double props, double coins"
                + (prize.time * (GoldRace.goldMultiplier + 1)) + "，do you want to get double props?";

        dlg.setMessage(msg);
        dlg.setPositiveButton("yes", new DoublePrizeClickListener(this));
        dlg.setNegativeButton("no", new DoublePrizeCancelListener(this));

        // The dialog is built here but created and shown by a task posted to GameContext.handler.
        GameContext.handler.post(new ShowPrizeDialogTask(this, dlg));
    }

    void resetDialogShown() {
        dialogShown = false;
    }

    void addTimeReward() {
        eventSystem.onEvent(3700);
        ItemMessenger.sendHudRefresh();

    }

    void queueFinishRace() {
        getGameContext().getGameView().queueEvent(new FinishRaceTask(this));
    }

    void finishRace() {
        tip = null;
        race.setState(Race.State.FINISH);
        GameMessenger.postFinishView();
    }

    @Override
    public void detach() {
        super.detach();
        race = null;
        timer = null;
        eventSystem = null;
    }

    @Override
    public void onExit() {
        super.onExit();
        enable();
    }

    public void checkTimeOver() {
        if (!isEnable() || (timer.getRemainingTime() > 0)) {
            return;
        }

        getGameContext().getGameController().stopInput();

        if (!dialogShown) {
            getGameContext().getGameView().queueEvent(new TimeOverTask(this));
        }
        dialogShown = true;
    }
}
