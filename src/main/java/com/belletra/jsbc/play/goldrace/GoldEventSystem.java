/*
 * Reacts to pickup events in the gold race and runs a timed magnet that collects nearby coins.
 * onEvent takes an event code and, depending on the code, records the pickup with GoldSpawnSystem
 * and then does one of four things: extends the RaceTimer and prize limit, starts or stacks the
 * magnet, raises the shared coin multiplier in GoldRace, or applies a speed buff. While the magnet
 * is active, update sweeps the near and far coin regions from GoldSpawnSystem and hands coins
 * close to the player in z to GoldCollisionSystem.collectGold. It also grows the effect ball and
 * counts remainingTime down. onExit and detach end the magnet.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.core.GameComponent;
import com.belletra.jsbc.car.Buff.BuffType;
import com.belletra.jsbc.messaging.Object3DUtils;
import com.belletra.jsbc.play.BuffComponent;
import com.belletra.jsbc.play.EffectComponent;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Primitives;

/**
 * 处理金币比赛中的道具事件
 */
public final class GoldEventSystem extends GameComponent {
    private ModelComponent model3D;

    private GoldPrizeSystem prizeSystem;
    private GoldSpawnSystem spawnSystem;
    private GoldCollisionSystem collisionSystem;
    private RaceTimer raceTimer;

    /**
     * The player entity of the scene, whose MODEL3D, EFFECT and BUFF components this system reads,
     * lights up and buffs.
     */
    private Entity components;
    private EffectComponent effect;

    public GoldEventSystem(GoldRace _race, RaceTimer _raceTimer, GoldPrizeSystem _prizeSystem,
            GoldSpawnSystem _spawnSystem, GoldCollisionSystem _collisionSystem) {
        super(_raceTimer.getGameContext());

        collisionSystem = _collisionSystem;
        spawnSystem = _spawnSystem;
        raceTimer = _raceTimer;
        prizeSystem = _prizeSystem;

        components = _race.getScene().player;
        model3D = (ModelComponent) components.getComponent(ComponentType.MODEL3D);
        effect = (EffectComponent) components.getComponent(ComponentType.EFFECT);
    }

    /**
     * onExit runs before super.detach() so a detached system does not keep an active magnet or a
     * visible effect ball.
     */
    @Override
    public final void detach() {
        onExit();
        super.detach();
    }

    /**
     * Collects every visible coin of the region whose transformed centre lies within 300 units of
     * the player's world z: line coins, small coins and the picked coin if there is one. x and y
     * are not compared. collectGold hides each coin it takes and the getVisibility() test skips
     * hidden ones, so a coin is paid once even though both regions are swept every frame.
     */
    private void collectAround(GoldRegion region) {
        GoldItem[] items = region.getGoldLine().getItems();
        SimpleVector pos = model3D.getWorldPosition();
        for (int i = 0; i < items.length; i++) {
            Object3D obj = items[i].getModel();
            if (obj.getVisibility()
                    && Math.abs(obj.getTransformedCenter().z - pos.z) < 300.0f) {
                collisionSystem.collectGold(obj);
            }
        }
        items = region.getSmallGolds();
        for (int i = 0; i < items.length; i++) {
            Object3D obj = items[i].getModel();
            if (obj.getVisibility()
                    && Math.abs(obj.getTransformedCenter().z - pos.z) < 300.0f) {
                collisionSystem.collectGold(obj);
            }
        }
        // getPickedGold() can return null here, so it is tested before its model is read.
        if (region.getPickedGold() != null) {
            Object3D obj = region.getPickedGold().getModel();
            if (obj.getVisibility()
                    && Math.abs(obj.getTransformedCenter().z - pos.z) < 300.0f) {
                collisionSystem.collectGold(obj);
            }
        }
    }

    private Object3D effectBall;
    private long remainingTime = 0;

    /**
     * The sphere is built only on the first call, added to the world and placed at the car's
     * position. Every later call just sets its visibility.
     */
    private void toggleEffectBall(boolean visible) {
        Logger.log("Woo3d", "show effect ball:  " + visible);
        if (effectBall != null) {
            effectBall.setVisibility(visible);
        } else {
            Logger.log("Woo3d", "create effect ball");
            effectBall = Primitives.getSphere(20.0f);
            effectBall.setTransparency(125);
            getGameContext().getWorld().addObject(effectBall);
            effectBall.setRotationPivot(model3D.getZAxis());
            // the car's translation, put back after the ball is placed
            SimpleVector offset = model3D.getModel().getTranslation();
            model3D.clearTranslation();
            effectBall.translate(model3D.getWorldPosition());
            model3D.translate(offset);
            effectBall.setVisibility(visible);
        }
    }

    /**
     * Codes other than these four fall through with no effect; GoldRace passes here every message
     * its base Race leaves unhandled.
     */
    public final void onEvent(int eventType) {
        switch (eventType) {
        case 3700:
            spawnSystem.recordCollect(false);
            raceTimer.extendTime();
            // Adds the current limit to itself, so the prize limit doubles: 150000 becomes 300000.
            prizeSystem.addPrizeLimit(prizeSystem.getPrizeLimit());
            Object3DUtils.showToast(getGameContext().getContext(), "比赛时间增加40秒！");
            break;

        case 3701:
            spawnSystem.recordCollect(false);
            toggleEffectBall(true);
            active = true;
            // Time is added to what is left, so a second pickup 5000 into a 20000 magnet leaves
            // 35000.
            remainingTime += 20000;
            break;

        case 3702:
            spawnSystem.recordCollect(true);
            // goldMultiplier is static; GoldRace sets it back to 1 on construction, stop and
            // release.
            GoldRace.goldMultiplier++;
            Object3DUtils.showToast(getGameContext().getContext(), "当前金币奖励" + GoldRace.goldMultiplier
                    + "倍！");
            break;

        case 3703:
            spawnSystem.recordCollect(false);
            BuffComponent buff = (BuffComponent) components.getComponent(ComponentType.BUFF);
            buff.apply(BuffType.SPEED);
            // Adds 10000 ms to the running buff's time left, so repeated pickups stack.
            buff.getBuff().setTimeLeft(10000L
                    + buff.getBuff().getTimeLeft());
            effect.showTrail = true;
            effect.showGlow = true;
            break;
        }
    }

    /**
     * Set only by the magnet case of onEvent, and cleared when remainingTime runs out or in
     * onExit. update does nothing while it is false, which also keeps it from touching effectBall
     * before toggleEffectBall has built it.
     */
    private boolean active;

    public final void update(long delta) {
        if (isEnable() && active) {
            //碰撞扫描
            collectAround(spawnSystem.getNearGroup());
            collectAround(spawnSystem.getFarGroup());

            // The value from getScale() grows 0.1 per 40 ms of delta (a delta of 16 adds 0.04). Above
            // 4.0 the clearRotation() branch runs instead.
            if (effectBall.getScale() > 4.0f) {
                effectBall.clearRotation();
            } else {
                effectBall.setScale(effectBall.getScale() + 0.1f * delta
                        / 40.0f);
            }
            // A delta larger than what is left drives remainingTime below zero, e.g. 10 minus 16
            // gives -6. It is clamped to 0, the magnet stops and the ball is hidden.
            remainingTime -= delta;
            if (remainingTime <= 0) {
                remainingTime = 0;
                active = false;
                toggleEffectBall(false);
            }
        }
    }

    @Override
    public final void onExit() {
        super.onExit();
        // enable() turns the system back on after a restart, whatever isEnable() returned before.
        enable();
        // a restart ends the magnet
        active = false;
        remainingTime = 0;
        if (effectBall != null) {
            effectBall.setVisibility(false);
        }
    }
}
