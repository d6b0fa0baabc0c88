/*
 * Places a copy of a cached mesh above each acceleration trigger of the race and makes all copies
 * bob up and down together. The constructor adds the copies to the world, animate moves them each
 * frame, and detach removes them, with the tips array linking all three.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.resource.Res;
import com.threed.jpct.Object3D;

public final class ArrowIndicator extends GameComponent {
    private Object3D[] targets;
    private Object3D[] tips;
    private boolean bobbingUp = true;

    public ArrowIndicator(NormalRace race) {
        super(race.getContext());
        targets = race.getNormalRaceData().accTriggers;
        tips = new Object3D[targets.length];

        final Object3D template = (Object3D) Res.object3DCache.get("jiantou");

        for (int i = 0; i < targets.length; i++) {
            Logger.log("Woo3d", "create tip " + i);

            Object3D obj = template.cloneObject();
            obj.translate(targets[i].getTransformedCenter());
            obj.setVisibility(true);
            getGameContext().getWorld().addObject(obj);
            // Each copy is lifted 10 units above its trigger's centre, then turned by pi around Z
            // and baked into the mesh by rotateMesh before scaling.
            obj.translate(0f, 10f, 0f);
            obj.setSortOffset(-200000f);
            obj.setCulling(false);
            obj.rotateZ((float) Math.PI);
            obj.rotateMesh();
            obj.scale(3f);

            tips[i] = obj;
        }
    }

    @Override
    public void detach() {
        for (int i = 0; i < tips.length; i++) {
            getGameContext().getWorld().removeObject(tips[i]);
        }
        super.detach();
    }

    public void animate(long deltaTimeMillis) {
        // Only the first tip's height sets the direction, so animate needs at least one trigger.
        // The direction flips once y rises past 65 or falls below 35.
        float y = tips[0].getTransformedCenter().y;
        if (bobbingUp && y > 65) {
            bobbingUp = false;
        } else if (!bobbingUp && y < 35) {
            bobbingUp = true;
        }
        
        for (int i = 0; i < tips.length; i++) {
            if (bobbingUp) {
                // All tips move 1 unit per 25 ms, so a 16 ms frame moves them 0.64 units.
                tips[i].translate(0f, deltaTimeMillis / 25f, 0f);
            } else {
                tips[i].translate(0f, -deltaTimeMillis / 25f, 0f);
            }
        }
    }
}
