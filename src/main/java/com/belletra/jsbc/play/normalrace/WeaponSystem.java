/*
 * Handles weapon and boost events for every car and flies the resulting mines and missiles until
 * they hit or expire. onEvent picks a shooter and a target, and spawnProjectile builds the
 * projectile entity and appends it to three parallel lists. updateProjectiles runs each frame,
 * moves every entry, and removes it on a hit or after two seconds of free flight. A hit stops the
 * target car and shows smoke on it; it also shakes the camera when the player is hit and posts a
 * HitFeedback when the player fired. The player's spark flag goes up when a projectile targets the
 * player and can come down in the frame the last of those hits.
 */
package com.belletra.jsbc.play.normalrace;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.car.Buff.BuffType;
import com.belletra.jsbc.messaging.Object3DUtils;
import com.belletra.jsbc.play.BuffComponent;
import com.belletra.jsbc.play.EffectComponent;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class WeaponSystem extends GameComponent {
    /**
     * projectiles, targetModels and ownerModels are parallel: index i in each describes the same
     * projectile. Entries are added together in spawnProjectile, removed together in
     * removeProjectile and cleared together in onExit. A null target entry means free flight.
     */
    private ArrayList projectiles;
    private ArrayList targetModels;
    private ArrayList ownerModels;

    private ModelComponent playerCar;
    /**
     * One model per car in race-data order. The mine and missile searches pair npcCars[i] with
     * race.getEntity(i) at the same index.
     */
    private ModelComponent[] npcCars;
    private NormalRace race;
   /**
    * The player car's effect component; this class sets its spark, trail and glow flags.
    */
   private EffectComponent effectComponent;

    public WeaponSystem(NormalRace race) {
        super(race.getContext());

        this.race = race;
        projectiles = new ArrayList(64);
        targetModels = new ArrayList(64);
        ownerModels = new ArrayList(64);

        npcCars = new ModelComponent[race.getCarCount()];
        for (int i = 0; i < npcCars.length; i++) {
            npcCars[i] = (ModelComponent) race.getNormalRaceData().cars[i].getComponent(ComponentType.MODEL3D);
        }
        playerCar = (ModelComponent) race.getNormalRaceData().player.getComponent(ComponentType.MODEL3D);
        effectComponent = (EffectComponent) race.getNormalRaceData().player.getComponent(ComponentType.EFFECT);
    }

    @Override
    public void detach() {
        onExit();
        super.detach();
    }

    @Override
    public void onExit() {
        // Every live projectile's model is taken out of the world before the lists are cleared.
        // nameCounter is reset, so new names count from 0 again.
        for (Iterator i = this.projectiles.iterator(); i.hasNext();) {
            Entity proj = (Entity) i.next();
            ModelComponent model = (ModelComponent) proj.getComponent(ComponentType.MODEL3D);
            getGameContext().getWorld().removeObject(model.getModel());
        }
        projectiles.clear();
        ownerModels.clear();
        targetModels.clear();
        nameCounter = 0;
    }

    private Entity findMineTarget(Entity shooter) {
        int n = 0;
        ModelComponent model = (ModelComponent) shooter.getComponent(ComponentType.MODEL3D);
        SimpleVector origin = model.getWorldPosition();
        SimpleVector plane = model.getZAxis();

        // Room for every car, though at most two entries are filled: one NPC and possibly the
        // player.
        Entity[] targets = new Entity[race.getCarCount()];
        
        // find npc target
        for (int i = 0; i < race.getCarCount(); i++) {
            if (npcCars[i] != model) {
                Entity npc = race.getEntity(i);
                SimpleVector dest = npcCars[i].getWorldPosition();
                SimpleVector vec = dest.calcSub(origin);
                float dis = origin.distance(dest);

                if (dis > 2000f) {
                    continue;
                }

                // in front of shooter?
                if (plane.calcAngle(vec) < Math.PI / 2) {
                    continue;
                }
                Logger.log("Woo3d", "attack npc " + i);
                targets[n++] = npc;
                break;
            }
        }

        // find player target
        if (model != playerCar) {
            SimpleVector dest = playerCar.getWorldPosition();
            SimpleVector vec = dest.calcSub(origin);
            float dis = origin.distance(dest);

            if (dis < 2000f && plane.calcAngle(vec) > Math.PI / 2) {
                targets[n++] = race.getPlayerEntity();
            }
        }

        if (n > 0) {
            // Picks evenly among the candidates. With two, the 50 even draws from 0 to 99 pick the
            // NPC and the 50 odd draws pick the player; with one, the result is always index 0.
            n = new Random(System.currentTimeMillis()).nextInt(100) % n;
            return targets[n];
        }

        return null;
    }

    /**
     * Shared by mines and missiles, so names run Mine0, Missile1, Mine2 and so on.
     * updateProjectiles tells the kinds apart by these prefixes.
     */
    private int nameCounter = 0;
    private String nextName(String prefix) {
        return prefix + nameCounter++;
    }

    /**
     * ArrayList.remove(int) shifts later entries down by one in all three lists, which is why
     * callers step their index back.
     */
    private void removeProjectile(int id, ModelComponent model) {
        Object3D obj = model.getModel();
        getGameContext().getWorld().removeObject(obj);
        projectiles.remove(id);
        targetModels.remove(id);
        ownerModels.remove(id);
    }

    private void spawnProjectile(String type, Entity shooter, Entity target) {
        Entity projectile = null;

        // Only "Mine" and "Missile" build a projectile; any other type leaves it null when it
        // reaches checkNotNull.
        if (type.equals("Mine")) {
            // Mine
            projectile = Entity.create(nextName("Mine"), getGameContext());

            ModelComponent projModel = new ModelComponent();
            // Each mine gets its own copy of the cached model, scaled 3 times; missiles use a
            // factor of 2.
            projModel.setModel(Object3DUtils.copyWithTransform((Object3D) Res.object3DCache.get("mine")));
            projModel.getModel().scale(3f);
            projModel.getModel().rotateMesh();
            projectile.addComponent(projModel);

            MoveComponent move = new MoveComponent();
            move.setParams(600, 2000, 10);
            projectile.addComponent(move);

            TimeComponent time = new TimeComponent();
            projectile.addComponent(time);
        }
        else if (type.equals("Missile")) {
            // Missile
            projectile = Entity.create(nextName("Missile"), getGameContext());

            ModelComponent projModel = new ModelComponent();
            projModel.setModel(Object3DUtils.copyWithTransform((Object3D) Res.object3DCache.get("missile")));
            projModel.getModel().scale(2f);
            projectile.addComponent(projModel);

            MoveComponent move = new MoveComponent();
            move.setParams(600, 2400, 10);
            projectile.addComponent(move);

            TimeComponent time = new TimeComponent();
            projectile.addComponent(time);
        }
        MoveComponent move;

        Debug2.checkNotNull(projectile);
        ModelComponent projModel = (ModelComponent) projectile.getComponent(ComponentType.MODEL3D);
        SimpleVector beginPos = projModel.getWorldPosition();
        ModelComponent shooterModel = (ModelComponent) shooter.getComponent(ComponentType.MODEL3D);
        // The model origin is derived from the shooter's world position minus the new copy's,
        // which places the projectile relative to the shooter.
        beginPos = shooterModel.getWorldPosition().calcSub(beginPos);
        projModel.getModel().setOrigin(beginPos);

        // inherit velocity
        move = (MoveComponent) shooter.getComponent(ComponentType.MOVE);
        MoveComponent projectileMove = (MoveComponent) projectile.getComponent(ComponentType.MOVE);
        // The projectile starts at the shooter's current speed and faces along the shooter's Z and
        // Y axes.
        projectileMove.speed = move.speed;

        projModel.setOrientation(shooterModel.getZAxis(), shooterModel.getYAxis());

        getGameContext().getWorld().addObject(projModel.getModel());
        ModelComponent targetModel = null;
        // A null target is still stored in targetModels and makes the projectile fly free in
        // updateProjectiles.
        if (target != null) {
            targetModel = (ModelComponent) target.getComponent(ComponentType.MODEL3D);
        } else {
            Logger.log("Woo3d", "mine fire, no dest");
        }

        projectiles.add(projectile);
        targetModels.add(targetModel);
        ownerModels.add(shooterModel);
    }

    public void onEvent(int event, Object[] arg) {
        Entity shooter;
        // arg[0], when present, is the firing entity. With a null array or a null first entry the
        // player fires; a non-null empty array makes arg[0] throw.
        if (arg != null && arg[0] != null) {
            shooter = (Entity) arg[0];
        } else {
            shooter = race.getPlayerEntity();
            Debug2.checkNotNull(shooter);
        }
        Debug2.checkNotNull(shooter);

        // Codes other than these three have no effect here, including the steering codes that the
        // race forwards.
        switch (event) {
        case 3303: // mine
            Logger.log("Woo3d", "mine fire: mine_" + nameCounter);
            Entity target = findMineTarget(shooter);
            spawnProjectile("Mine", shooter, target);
            if (target != null 
            		&& target.getComponent(ComponentType.MODEL3D)==playerCar) 
            {
                // Spark is shown on the player as soon as a projectile targets the player;
                // updateProjectiles may lower it later.
                effectComponent.showSpark = true;
            }
            break;

        case 3302: // missile
            ModelComponent shooterModel = (ModelComponent) shooter.getComponent(ComponentType.MODEL3D);

            SimpleVector currPos = shooterModel.getWorldPosition();
            SimpleVector plane = shooterModel.getZAxis();
            Entity dest = null;
            // Because the search starts at 3000 with a strict comparison, a car exactly 3000 away
            // is never picked.
            float minDis = 3000f;

            for (int i = 0; i < race.getCarCount(); i++) {
                if (npcCars[i] != shooterModel) {
                    Entity aim = race.getEntity(i);
                    SimpleVector enemyPos = npcCars[i].getWorldPosition();
                    SimpleVector vec = enemyPos.calcSub(currPos);
                    float dis = currPos.distance(enemyPos);

                    if (dis > 3000f) {
                        continue;
                    }

                    // behind shooter?
                    if (plane.calcAngle(vec) > Math.PI / 2) {
                        continue;
                    }

                    if (dis < minDis) {
                        minDis = dis;
                        dest = aim;
                    }
                }
            }

            if (playerCar != shooterModel) {
                SimpleVector enemyPos = playerCar.getWorldPosition();
                SimpleVector vec = enemyPos.calcSub(currPos);
                float dis = currPos.distance(enemyPos);

                if (dis < 3000f && plane.calcAngle(vec) < Math.PI / 2) {
                    // The player is checked last, against the nearest NPC's distance. With an NPC
                    // ahead at 1200 and the player ahead at 800, the player becomes the target.
                    if (dis < minDis) {
                        dest = race.getPlayerEntity();
                    }
                }
            }
            
            if (dest != null) {
                Logger.log("Woo3d", "attack npc " + dest.getName());

            } else {
                Logger.log("Woo3d", "attack no npc");
            }
            // The missile is spawned even with no target; it then flies free and expires after its
            // lifetime.
            spawnProjectile("Missile", shooter, dest);
            if (dest!=null 
            		&& dest.getComponent(ComponentType.MODEL3D)==playerCar)
            {
                effectComponent.showSpark = true;
            }
            break;

        case 3304: // speed buff
            // The buff goes to whoever fired, but trail and glow are player effects and are set
            // only when the player is the shooter.
            BuffComponent buff = (BuffComponent) shooter.getComponent(ComponentType.BUFF);
            buff.apply(BuffType.SPEED);
            if (shooter == race.getPlayerEntity()) {
                effectComponent.showTrail = true;
                effectComponent.showGlow = true;
            }
            break;
        }
    }

    public void updateProjectiles(long deltaTimeMillis) {
        // checkSpark records that some projectile homed on the player this frame;
        // playerMissileCount counts those still alive after the frame.
        boolean checkSpark = false;
        int playerMissileCount = 0;

        for (int i = 0; i < projectiles.size(); i++) {
            ModelComponent target = (ModelComponent) targetModels.get(i);
            ModelComponent ownerModel = (ModelComponent) ownerModels.get(i);

            Entity projectile = (Entity) projectiles.get(i);
            ModelComponent model = (ModelComponent) projectile.getComponent(ComponentType.MODEL3D);
            MoveComponent move = (MoveComponent) projectile.getComponent(ComponentType.MOVE);

            if (target != null) {
                // homing mode
                if (target == playerCar) {
                    playerMissileCount++;
                    checkSpark = true;
                }

                SimpleVector targetPos = target.getWorldPosition();
                move.moveTowards(targetPos, deltaTimeMillis);
                // Spins a fixed 1/6 radian per call, whatever deltaTimeMillis is.
                model.getModel().rotateZ(1f/6f);

                // A hit is any distance under 20 units from the target position read before this
                // frame's move.
                boolean hit = model.getWorldPosition().distance(targetPos) < 20f;
                if (hit) {
                    // i-- : the next projectile has moved down into this slot
                    removeProjectile(i--, model);
					SoundPlayer.getInstance().play(R.raw.minehitted);
                    if (target == playerCar) {
                        playerMissileCount--;
                    }
                    
                    // Smoke goes on the hit car's own effect component, not on the player's
                    // effectComponent field.
                    EffectComponent effectComponent = (EffectComponent) target.getComponent(ComponentType.EFFECT);
                    effectComponent.showSmoke = true;
                    if (ownerModel == playerCar) {
                        // The type comes from the name prefix: 2 for mines and 1 for missiles,
                        // which HitFeedback maps to showMineHit and showMissileHit. The feedback
                        // is posted to the game view rather than run here.
                        int type = 0;

                        if (projectile.getName().startsWith("Mine")) {
                            type = 2;
                        } else if (projectile.getName().startsWith("Missile")) {
                            type = 1;
                        }
                        getGameContext().getGameView().post(new HitFeedback(this, type));
                    }

                    // Only a hit on the player shakes the camera, but every hit car has its speed
                    // set to zero.
                    if (target == playerCar) {
                        race.getCameraSystem().startShake();
                    }

                    MoveComponent targetMove = (MoveComponent) target.getComponent(ComponentType.MOVE);
                    targetMove.speed = 0;
                }
            } else {
                // normal mode
                move.accelerate(deltaTimeMillis);
                if (projectile.getName().startsWith("Missile")) {
                    move.advance(deltaTimeMillis);
                } else {
                    move.decelerate(deltaTimeMillis);
                }

                TimeComponent time = (TimeComponent) projectile.getComponent(ComponentType.TIME);
                time.addTime(deltaTimeMillis);
                // Lifetime counts only free flight: once more than 2000 ms of deltas have
                // accumulated, the projectile is removed. Homing projectiles stay until they hit.
                if (time.getTime() > 1000 * 2) {
                    removeProjectile(i--, model);
                }
            }
        }
        // Spark is lowered only in a frame where some projectile homed on the player and every
        // such projectile hit. With no such projectile at all, the flag is left as it is.
        if (checkSpark && playerMissileCount == 0) 
        {
            effectComponent.showSpark = false;
        }
    }
}
