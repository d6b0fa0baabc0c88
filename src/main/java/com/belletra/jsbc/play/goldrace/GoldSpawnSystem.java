/*
 * Keeps two coin regions on the track ahead of the player and leapfrogs them. When the player
 * passes the far region, the regions swap roles and the one left behind jumps 5000 forward, is
 * reset and gets a new line. Pickups recorded by GoldEventSystem decide whether that line is
 * generated with a gold chance of 100 and a coin value of 1000000 or 200000.
 * GoldRegion.setGoldChance is static, so it is set just before each generateGoldLine and put back
 * to 0 after. onExit returns both regions to their start places.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.core.GameComponent;
import com.threed.jpct.SimpleVector;

/**
 * 金币比赛生成金币
 * <p>
 * 任务：持有两组金币，在赛道上交替生成金币
 * 
 */
public final class GoldSpawnSystem extends GameComponent {
    private SimpleVector originPos = new SimpleVector();
    private GoldRegion[] goldGroups = new GoldRegion[2];

    /**
     * Pickups not yet spent on a region. Each rotation uses at most one, and bigGoldCount only
     * counts pickups recorded as big.
     */
    private int goldCount;
    private int bigGoldCount;

    private ModelComponent model3D;
    private SimpleVector startPos;

    private GoldRaceScene scene;

    private GoldCollisionSystem collisionSystem;

    public GoldSpawnSystem(GoldRace _race, GoldCollisionSystem _collosionSystemListener) {
        super(_race.getContext());

        collisionSystem = _collosionSystemListener;
        scene = _race.getScene();
        model3D = (ModelComponent) scene.player.getComponent(ComponentType.MODEL3D);
        // a copy: getWorldPosition returns a vector it reuses
        startPos = new SimpleVector(model3D.getWorldPosition());
        startPos.x += 5.0f;

        originPos.set(startPos);

        goldGroups[0] = new GoldRegion(getGameContext(), collisionSystem, scene.roadSegmentWidth);
        // The near region starts 200 ahead of the player and 8 to the side (5 + 3); the far one is
        // placed 2500 further along z.
        goldGroups[0].translate(startPos.x + 3, 0, startPos.z + 200);

        GoldRegion.setGoldChance(0);
        goldGroups[0].generateGoldLine();

        goldGroups[1] = new GoldRegion(getGameContext(), collisionSystem, scene.roadSegmentWidth);
        SimpleVector gp0Pos = goldGroups[0].getPosition();
        goldGroups[1]
                .translate(gp0Pos.x, gp0Pos.y, gp0Pos.z + 2500.0f);

        // The static flag is consumed here, so only the first spawn system built after it is set
        // gives its far start region the 1000000 coin value.
        if (GoldRace.startBigGoldPending) {
            Logger.log("Woo3d", "gen big gold in start region");
            GoldRegion.setGoldChance(100);
            goldGroups[1].setCoinValue(1000000);
            GoldRace.startBigGoldPending = false;
        } else {
            Logger.log("Woo3d", "dont gen big gold in start region");
            GoldRegion.setGoldChance(0);
        }
        goldGroups[1].generateGoldLine();

        GoldRegion.setGoldChance(0);
    }

    public final void recordCollect(boolean isBig) {
        if (isBig) {
            bigGoldCount++;
        }
        goldCount++;
    }

    @Override
    public final void detach() {
        super.detach();
        int i = 0;
        while (i < goldGroups.length) {
            goldGroups[i].addToScene();
            i++;
        }
    }

    @Override
    public final void onExit() {
        super.onExit();
        originPos.set(startPos);
        // A restart puts both groups back where the constructor placed them, with new coins.
        goldCount = 0;
        bigGoldCount = 0;
        for (int i = 0; i < goldGroups.length; i++) {
            // Translating by target minus current z sets an absolute position: region i ends at
            // startPos.z + 200 + 2500 * i.
            goldGroups[i].translate(0, 0, startPos.z + 200 + 2500.0f * i - goldGroups[i].getPosition().z);
            goldGroups[i].reset();
            goldGroups[i].generateGoldLine();
        }
    }

    public final GoldRegion getNearGroup() {
        return goldGroups[0];
    }

    public final GoldRegion getFarGroup() {
        return goldGroups[1];
    }

    public final void rotateGroups() {
        GoldRegion removeCandi = goldGroups[1];
        // With the near region at 200 and the far at 2700, once the player's z passes 2700 the old
        // near region moves to 5200, again 2500 past the new near one.
        boolean isAcross = (model3D.getWorldPosition().z - removeCandi.getPosition().z) > 0;
        if (isAcross) {
            GoldRegion tmp = goldGroups[1];
            goldGroups[1] = goldGroups[0];
            goldGroups[0] = tmp;

            goldGroups[1].translate(0, 0, 5000.0f);
            goldGroups[1].reset();

            if (goldCount > 0) {
                GoldRegion.setGoldChance(100);
                goldGroups[1].setCoinValue(1000000);
                // A big pickup overrides the 1000000 set just above with 200000 and uses up one
                // big count.
                if (bigGoldCount > 0) {
                    goldGroups[1].setCoinValue(200000);
                    bigGoldCount--;
                }
                goldCount--;
            }
            goldGroups[1].generateGoldLine();
            //复原为正常比例的赛道的金币设置
            GoldRegion.setGoldChance(0);
            // The value is put back after generation, so it applies only to lines generated later.
            goldGroups[1].setCoinValue(1000000);
        }
    }
}
