package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.core.GameComponent;
import com.belletra.jsbc.play.ComCollision;
import com.belletra.jsbc.play.Race;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;

/**
 * 金币比赛碰撞金币系统
 * <p>
 * 任务：处理与金币的碰撞并拾取金币
 * 
 */
public class GoldCollisionSystem extends GameComponent implements CollisionListener {
    private static final long serialVersionUID = 1L;

    private GoldPrizeSystem mGoldPrizeSystem;
    private ComCollision mPlayerCollision;

    public GoldCollisionSystem(Race _race, GoldPrizeSystem _goldPrizeSystem) {
        super(_goldPrizeSystem.getGameContext());
        mGoldPrizeSystem = _goldPrizeSystem;

        // The player car's collision component is looked up once here, so it must already exist on
        // player when this system is built.
        mPlayerCollision = (ComCollision) _race.getRaceData().player
                .getComponent(ComponentType.COLLISION);
    }

    // 吃金币, 所有吃金币的地方都要调用这个
    public final void collectGold(Object3D obj) {
        obj.setVisibility(false);

        mPlayerCollision.sliding = true;
        // The cast and unboxing throw if getUserObject() does not return a non-null Integer.
        int value = (Integer) obj.getUserObject();

        // Pay first, then count. payGold uses the rate from the last interval, and countGold feeds
        // the next rate.
        mGoldPrizeSystem.payGold(value);
        mGoldPrizeSystem.countGold();
    }

    @Override
    public final void collision(CollisionEvent event) {
        // Only collision events check isEnable; direct callers of collectGold bypass it.
        if (isEnable()) {
            collectGold(event.getObject());
        }
    }

    @Override
    public final boolean requiresPolygonIDs() {
        return false;
    }

    @Override
    public final void onExit() {
        super.onExit();
    }

}
