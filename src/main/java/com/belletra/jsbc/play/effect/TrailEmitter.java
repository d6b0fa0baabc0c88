package com.belletra.jsbc.play.effect;

import com.belletra.f3d.resource.Res;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * READY places nothing and runs the cooldown. SKIDDING places marks and exhaust every 3 units
 * moved. FINISHED places only exhaust for 30 more units, then returns to READY with a 200
 * cooldown.
 */
final class TrailEmitter {

    // skid states
    private final int STATE_READY = 1;
    private final int STATE_SKIDDING = 2;
    private final int STATE_FINISHED = 3;
    // object tracking
    private SimpleVector lastPosition = null;
    // skid mark data
    private SkidMark[] skidMarks = new SkidMark[30]; // only 30 visible at any time
    // skid mark index
    private int skidIndex = 0;
    // exhaust particle data
    private final int exhaustCount = 3;
    // exhaust object array
    private Object3D[] exhausts = new Object3D[2 * exhaustCount];
    // current exhaust index
    private int exhaustIndex = 0;
    // skid mark characteristics
    private final int skidMarkCount = 30;
    // cooldown timer
    private int cooldown = 0;
    private final int cooldownTime = 200;
    // current state information
    private int state = STATE_READY;
    // skidding distance
    private int skidDistance = 0;
    // finishing distance
    private int finishDistance = 0;

    public TrailEmitter(World w) {
        for (int i = 0; i < skidMarkCount; i++) {

            skidMarks[i] = new SkidMark();
            w.addObject(skidMarks[i].skidmark);
        }

        createExhausts(w);
    }

    private void createExhausts(World w) {

        Object3D exhaust = (Object3D) Res.object3DCache.get("exhaust");

        // create the exhaust meshes
        for (int i = 0; i < (exhaustCount * 2); i += 2) {
            exhausts[i] = exhaust.cloneObject();
            // Both entries of a pair get the same texture, "exhaust01" to "exhaust03".
            exhausts[i].setTexture("exhaust0" + ((i / 2) + 1));
            exhausts[i].setVisibility(false);
            exhausts[i].setTransparency(255);
            w.addObject(exhausts[i]);

            exhausts[i + 1] = exhaust.cloneObject();
            exhausts[i + 1].setTexture("exhaust0" + ((i / 2) + 1));
            exhausts[i + 1].setVisibility(false);
            exhausts[i + 1].setTransparency(255);
            w.addObject(exhausts[i + 1]);
        }

        cooldown = 0;
    }

    // make exhausts invisible
    private void hideExhausts() {
        for (int i = 0; i < (exhaustCount); i++) {
            exhausts[i * 2].setVisibility(false);
            exhausts[i * 2 + 1].setVisibility(false);
        }
    }

    public final void reset() {
        this.lastPosition = null;
        this.skidDistance = 0;
        this.skidIndex = 0;
        this.state = STATE_READY;
        // hide the skid marks
        for (int i = 0; i < skidMarkCount; i++) {
            skidMarks[i].skidmark.setVisibility(false);
        }
        // hide the exhausts
        hideExhausts();
    }

    public final void update(Object3D car, long delta) {

        if (state == STATE_READY) {

            // The cooldown only runs in READY. When it reaches 0 the exhausts are hidden.
            if (cooldown > 0) {
                cooldown -= delta;
                if (cooldown <= 0) {
                    hideExhausts();
                }
            }

        } else {
            // update the skid mark
            SimpleVector carPosition = car.getTransformedCenter();
            SimpleVector currentPosition = car.getZAxis();

            // The tracked point comes from getTransformedCenter() combined with getZAxis() after
            // scalarMul(35), not from getTransformedCenter() alone.
            currentPosition.scalarMul(35);
            carPosition.sub(currentPosition);

            // The first update after startSkidding or reset only records lastPosition.
            if (lastPosition != null) {
                // get the current movement delta
                SimpleVector movement = carPosition.calcSub(lastPosition);
                float length = movement.length();

                // Counted only when lastPosition moves on below; a shorter move is counted with the
                // next one, from the same lastPosition.
                if (length > 3 && state == STATE_SKIDDING) {
                    // += into an int truncates each step: 0 + 3.9 stores 3.
                    skidDistance += length;
                    // After more than 500 units of skidding, marks stop and 30 units of finishing
                    // follow.
                    if (500 < skidDistance) {
                        state = STATE_FINISHED;
                        finishDistance = 0;
                    }
                } else if (length > 3) {
                    finishDistance += length;
                    if (30 < finishDistance) {
                        state = STATE_READY;
                        cooldown = cooldownTime;
                    }
                }

                // movement is scaled by 3 / length into 3-unit steps. For length 10, steps land at
                // 3, 6 and 9 from lastPosition, and the remaining 1 is dropped when lastPosition
                // moves to carPosition.
                if (length > 3) {
                    movement.scalarMul(3 / length);

                    SimpleVector spacer = new SimpleVector(lastPosition);

                    while (length > 3) {
                        spacer.add(movement);

                        if (state == STATE_SKIDDING) {
                            // draw marks
                            skidMarks[skidIndex].place(-1, car, spacer);
                            skidMarks[skidIndex + 1].place(+1, car, spacer);
                        }

                        // The index advances even in FINISHED and wraps modulo 30, so 28 becomes
                        // 0.
                        skidIndex += 2;
                        skidIndex %= skidMarkCount;

                        length -= 3;

                        // progress the exhaust emitters
                        Object3D exhaust = exhausts[exhaustIndex * 2];
                        exhaust.align(car);

                        SimpleVector up = exhaust.getYAxis();
                        SimpleVector right = exhaust.getXAxis();

                        // offset to one side and slightly down
                        right.scalarMul(9);
                        up.scalarMul(-0.5f);

                        SimpleVector v = new SimpleVector(spacer);
                        v.add(right);
                        v.add(up);
                        v.sub(exhaust.getTransformedCenter());

                        exhaust.translate(v);
                        exhaust.setVisibility(true);

                        exhaust = exhausts[exhaustIndex * 2 + 1];
                        exhaust.align(car);

                        up = exhaust.getYAxis();
                        right = exhaust.getXAxis();

                        // offset to the other side and slightly down
                        right.scalarMul(-9);
                        up.scalarMul(-0.5f);

                        v = new SimpleVector(spacer);
                        v.add(right);
                        v.add(up);
                        v.sub(exhaust.getTransformedCenter());

                        exhaust.translate(v);
                        exhaust.setVisibility(true);

                        exhaustIndex++;
                        exhaustIndex %= exhaustCount;
                    }
                } else {
                    // keep the last position until the car has moved far enough
                    return;
                }
            }

            lastPosition = carPosition;
        }
    }

    /**
     * Clearing lastPosition keeps the first skid frame from drawing from an old point.
     */
    public final void startSkidding() {
        this.state = STATE_SKIDDING;
        this.lastPosition = null;
        this.skidIndex = 0;
        this.skidDistance = 0;
    }

    /**
     * Only the state changes. Placed marks, exhausts and the cooldown stay as they are.
     */
    public final void setReady() {
        this.state = STATE_READY;
    }
}
