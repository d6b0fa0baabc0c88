/*
 * Drives a TrailEmitter from the car entity's effect and collision components each frame. A set
 * showTrail flag is used up once to start skidding. While the car is collided, the emitter is
 * forced ready instead of being updated.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.jsbc.play.ComCollision;
import com.belletra.jsbc.play.EffectComponent;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/*
 * 尾气特效（喷出的气）
 */
public final class ExhaustEffect {

    private Object3D car;
    private ComCollision collision;
    private EffectComponent effect;
    private TrailEmitter exhaust;

    public ExhaustEffect(World w, Entity car) {
        this.exhaust = new TrailEmitter(w);
        this.car = ((ModelComponent) car.getComponent(ComponentType.MODEL3D))
                .getModel();

        this.collision = (ComCollision) car
                .getComponent(ComponentType.COLLISION);
        this.effect = (EffectComponent) car
                .getComponent(ComponentType.EFFECT);
    }

    public final void reset() {
        this.exhaust.reset();
        // Clears any pending trail request so the next update does not restart skidding.
        effect.showTrail = false;
    }

    public final void update(long delta) {
        // if the car is drifting, generate exhaust
        if (effect.showTrail) {
            exhaust.startSkidding();
            effect.showTrail = false;
        }

        // Collision takes priority over movement: the emitter gets no update on those frames.
        if (collision.collided) {
            // kill the exhaust
            exhaust.setReady();
        } else {
            exhaust.update(car, delta);
        }
    }
}
