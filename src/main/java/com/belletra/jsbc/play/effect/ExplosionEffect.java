/*
 * Plays a growing fire model on the player car and on each NPC whose effect component has
 * showSmoke set. The constructor clones one "baozha" model per NPC plus one for the car, textures
 * them "fire", hides them and adds them to the car context's world. Each frame, update checks
 * every flag and grows the matching fire through updateFire. Once a fire grows past scale 5,
 * updateFire clears its flag and hides it. stop clears every flag and hides every fire at once.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.EffectComponent;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public final class ExplosionEffect {

    private EffectComponent effect;
    private EffectComponent[] effects;
    private Object3D fireModel;
    private Object3D[] fireModels;

    public ExplosionEffect(Entity car, Entity[] npcs) {
        this.effect = (EffectComponent) car.getComponent(ComponentType.EFFECT);
        int len = npcs.length;
        this.effects = new EffectComponent[len];
        this.fireModels = new Object3D[len];
        World w = car.getContext().getWorld();
        for (int i = 0; i < len; i++) {
            this.effects[i] = (EffectComponent) npcs[i]
                    .getComponent(ComponentType.EFFECT);
            // Each NPC gets its own clone, so several fires can grow and move independently.
            this.fireModels[i] = ((Object3D) Res.object3DCache.get("baozha")).cloneObject();
            this.fireModels[i].setVisibility(false);
            this.fireModels[i].setTexture("fire");
            this.fireModels[i].setCulling(false);
            this.fireModels[i].setTransparency(300);
            w.addObject(this.fireModels[i]);
        }
        this.fireModel = ((Object3D) Res.object3DCache.get("baozha")).cloneObject();
        this.fireModel.setVisibility(false);
        this.fireModel.setTexture("fire");
        this.fireModel.setCulling(false);
        this.fireModel.setTransparency(300);
        w.addObject(this.fireModel);
    }

    /**
     * Grows the value read by getScale() by delta / 33 * 0.4 per call. A 33 ms frame adds 0.4, so
     * starting from 1 it passes 5 on the eleventh such frame.
     */
    private static void updateFire(Object3D fire, EffectComponent effect,
            long delta) {
        // scale the fire
        float s = fire.getScale();
        // Setting the scale back to 1 when the fire finishes means the next showSmoke request
        // starts small again.
        if (s > 5) {
            effect.showSmoke = false;
            fire.setVisibility(false);
            fire.setScale(1);
        } else {
            fire.setScale(s + delta / 33f * 0.4f);
            ModelComponent cm = (ModelComponent) effect
                    .getComponent(ComponentType.MODEL3D);
            // The fire origin follows the world position of the model reached through the effect
            // component, so it tracks a moving car while it grows.
            fire.setOrigin(cm.getWorldPosition());
        }
    }

    public final void stop() {
        // terminate car flames
        effect.showSmoke = false;
        // stop hides the fires but keeps their current scale, so a later request resumes from that
        // scale rather than from 1.
        fireModel.setVisibility(false);
        // terminate npc flames
        for (int i = 0; i < effects.length; i++) {
            effects[i].showSmoke = false;
            fireModels[i].setVisibility(false);
        }
    }

    public final void update(long delta) {

        // check if the car is on fire
        if (effect.showSmoke) {
            // show fire for car
            fireModel.setVisibility(true);
            updateFire(fireModel, effect, delta);
        }
        // update fire's for NPC cars
        for (int i = 0; i < effects.length; i++) {
            if (effects[i].showSmoke) {
                // show fire for npc car
                fireModels[i].setVisibility(true);
                updateFire(fireModels[i], effects[i], delta);
            }
        }

    }
}
