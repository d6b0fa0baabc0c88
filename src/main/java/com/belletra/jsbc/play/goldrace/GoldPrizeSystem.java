/*
 * Sets how much each ordinary coin pays, so that the player's haul tends toward prizeLimit by the
 * end of the race. Every 5000 of accumulated delta, update predicts the coins still to come from
 * the pickup rate so far and splits the remaining budget across them. payGold credits
 * prizeComponent.time with that value, and countGold raises the pickup count. Coins worth 200000
 * or more are paid at face value and kept out of the budget.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.core.GameComponent;
import com.belletra.jsbc.play.PrizeComponent;
import com.belletra.jsbc.view2d.util.ResultDisplay;

/**
 * 金币比赛奖励系统
 * <p>
 * 任务：确定金币比赛奖励机制
 * 
 */
public final class GoldPrizeSystem extends GameComponent {
    private RaceTimer raceTimer;
    private PrizeComponent prizeComponent;

    private int nextGoldValue;
    private int prizeLimit = 200000;

    private int goldNum;
    private int intervalCount = 0;
    private long intervalTimer = 0;
    private int prizeGiven = 0;
    private int startLimit;

    public GoldPrizeSystem(GoldRace _race, RaceTimer _raceTimer) {
        super(_raceTimer.getGameContext());

        raceTimer = _raceTimer;
        prizeComponent = (PrizeComponent) _race.getScene().player
                .getComponent(ComponentType.PRIZE);

        // The limit is three times the best score, or 150000 when that is zero or below;
        // startLimit keeps it for restarts.
        prizeLimit = (int) (ResultDisplay.getBestScore() * 3.0f);
        Logger.log("Woo3d", "prize limit: " + prizeLimit);
        if (prizeLimit <= 0) {
            prizeLimit = 150000;
        }
        startLimit = prizeLimit;
    }

    @Override
    public final void onExit() {
        super.onExit();
        // a restart starts the haul and the coin value from scratch
        prizeComponent.time = 0;
        prizeLimit = startLimit;
        nextGoldValue = 0;
        goldNum = 0;
        intervalCount = 0;
        intervalTimer = 0;
        prizeGiven = 0;
    }

    public final void addPrizeLimit(int _limit) {
        prizeLimit += _limit;
    }

    public final void update(long delta) {
        if (isEnable()) {
            intervalTimer += delta;
            // intervalTimer is reset to 0, not reduced by 5000, so any delta past the boundary is
            // dropped from the next interval.
            if (intervalTimer >= 5000L) {
                intervalCount++;
                Logger.log("Woo3d", "prize limit: " + prizeLimit);

                // 7 coins over 2 intervals gives 3.5.
                float goldNumPerTimeInterval = (float) goldNum / intervalCount;
                Logger.log("Woo3d", "gold num per 5 s: " + goldNumPerTimeInterval);

                long leftTime = raceTimer.getRemainingTime();
                Logger.log("Woo3d", "race left time: " + leftTime);

                // prizeGiven holds the big-coin payouts, so givenGold is only what ordinary coins
                // have paid.
                long givenGold = prizeComponent.time - prizeGiven;

                float prizeRemain = prizeLimit - givenGold;
                Logger.log("Woo3d", "race left prize: " + prizeRemain);

                float leftGoldNum = goldNumPerTimeInterval
                        * (leftTime / 5000.0f);
                Logger.log("Woo3d", "race left gold num: " + leftGoldNum);

                // With 20 coins in 4 intervals, 30000 left and 60000 of a 150000 limit paid,
                // leftGoldNum is 5 * 6 = 30 and each coin pays 90000 / 30 = 3000. When leftGoldNum
                // is 1 or less (zero included) or the budget is spent, the fixed 888 is used
                // instead.
                nextGoldValue = (int) (prizeRemain / leftGoldNum);
                if (nextGoldValue <= 0 || leftGoldNum <= 1) {
                    nextGoldValue = 888;
                }
                Logger.log("Woo3d", "race gold value: " + nextGoldValue);

                intervalTimer = 0;
            }
        }
    }

    final void payGold(int value) {
        // Before the first interval ends nextGoldValue is 0, so coins pay their own value.
        if (nextGoldValue == 0 || value >= 200000) {
            if (value >= 200000) {
                prizeGiven += value;
            }
            prizeComponent.time += value;
        } else {
            prizeComponent.time += nextGoldValue;
        }
    }

    public final int getPrizeLimit() {
        return prizeLimit;
    }

    public final void countGold() {
        goldNum++;
    }
}
