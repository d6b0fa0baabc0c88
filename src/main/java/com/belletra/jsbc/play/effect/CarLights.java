/*
 * Shows four light models on the car for a short time whenever its collision component reports it
 * grounded or collided. The constructor loads the lights, moves them to the car origin, hides them
 * and parents them to the car. After that, update runs a timed state machine each frame with the
 * elapsed milliseconds. A trigger from state 0 shows the lights at scale 1.5 for 100 ms. They then
 * grow to 2.5 with transparency 200 for 400 ms, and then hide so the cycle can start again.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.ComCollision;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/*
 * 车灯特效
 */
public final class CarLights {
    // car
    private Object3D car;
    // collision component
    private ComCollision collision;
    // car lights
    private Object3D[] lights = null;
    // states: 0 off, 1 first flash, 2 enlarged flash
    private int state = 0;
    // remaining time of the current state
    private int timer = 0;

    public CarLights(World w, Object3D car, ComCollision collision) {
        this.car = car;
        this.collision = collision;

        createLights(w);
    }

    private void createLights(World w) {

        lights = new Object3D[4];
        for (int i = 0; i < 4; i++) {
            // Both counts in the model name start at one: with carIndex 0 the four lights are
            // car_1_light_1 to car_1_light_4.
            String modelName = "car_" + (PlayerData.carIndex + 1) + "_light_"
                    + (i + 1);

            lights[i] = (Object3D) Res.object3DCache.get(modelName);

            Debug2.checkNotNull(lights[i]);

            SimpleVector v = car.getOrigin();
            lights[i].setTransparency(255);

            lights[i].translate(v);

            lights[i].scale(1.5f);

            lights[i].setVisibility(false);
            // The light is parented to the car, so it moves with the car without being placed
            // again each frame.
            lights[i].addParent(car);

            lights[i].setCulling(false);
            w.addObject(lights[i]);

            Logger.log("light", "light" + i + " pos: "
                    + lights[i].getTransformedCenter());
        }
    }

    /**
     * Undoes the parenting and the origin translation of every light; visibility and scale stay as
     * they are.
     */
    public final void detachLights() {
        for (int i = 0; i < lights.length; i++) {
            lights[i].removeParent(car);
            lights[i].clearTranslation();
            lights[i].clearRotation();
        }
    }

    public final void update(long delta) {
        // update lights scale and alpha based on state
        if (state == 1) {
            // Timers count down before the trigger check below, so a state that runs out into 0
            // can restart on the same frame. With 33 ms frames, a state 1 timer set to 100 reaches
            // -32 on the fourth frame.
            timer -= (int) delta;
            if (timer <= 0) {
                state = 2;
                timer = 400;
                for (int i = 0; i < lights.length; i++) {
                    lights[i].setScale(2.5f);
                    lights[i].setTransparency(200);
                }
            }
        } else if (state == 2) {
            timer -= (int) delta;
            if (timer <= 0) {
                state = 0;
                for (int i = 0; i < lights.length; i++) {
                    lights[i].setVisibility(false);
                    lights[i].setScale(1.5f);
                }
            }
        }

        // switch lights on after a hit
        if (collision.grounded || collision.collided) {
            if (state == 0) {
                state = 1;
                for (int i = 0; i < lights.length; i++) {
                    lights[i].setScale(1.5f);
                    lights[i].setTransparency(255);
                    lights[i].setVisibility(true);
                }
                timer = 100;
            }
        }
    }

    /**
     * Resets how the lights look but leaves state and timer alone, so a running cycle keeps
     * advancing.
     */
    public final void hideLights() {
        for (int i = 0; i < lights.length; i++) {
            lights[i].setScale(1.5f);
            lights[i].setTransparency(255);
            lights[i].setVisibility(false);
        }
    }
}
