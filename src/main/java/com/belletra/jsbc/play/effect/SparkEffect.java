package com.belletra.jsbc.play.effect;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.ComCollision;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

// 车碰后火花
public final class SparkEffect {

    // collision object
    private ComCollision collision;
    // spark characteristics
    private final int lifetime = 100;
    // spark positions & orientation
    private SimpleVector contactPoint = new SimpleVector();;
    /**
     * contactPoint receives the hit point and contactNormal the hit normal.
     * Both are refreshed at the start of every update.
     */
    private SimpleVector contactNormal = new SimpleVector();;
    private Matrix orientation = new Matrix();
    // the number of currently active sparks
    private int activeCount = 0;
    // spark model
    private Object3D sparkModel = null;
    // active sparks
    private Object3D[] sparks = null;
    // spark life timers
    private int[] sparkTimers = null;
    // max number of sparks (particles) in game
    private final int maxSparks = 3;

    public SparkEffect(World w, ComCollision collision) {
        this.collision = collision;
        createSparks(w);
    }

    private void createSparks(World w) {

        sparkModel = (Object3D) Res.object3DCache.get("car_spark");
        Debug2.checkNotNull(sparkModel);
        sparkModel.setTransparency(255);

        sparks = new Object3D[maxSparks];
        sparkTimers = new int[maxSparks];

        activeCount = 0;
        for (int i = 0; i < maxSparks; i++) {

            sparks[i] = sparkModel.cloneObject();
            w.addObject(sparks[i]);
            sparks[i].setVisibility(false);
            sparks[i].setCulling(false);
            sparkTimers[i] = -1;
        }
    }

    public final void update(long delta) {
        // get hit normal & position
        contactPoint.set(collision.hitPoint);
        contactNormal.set(collision.hitNormal);

        // update lifetimes
        if (activeCount > 0) {
            // Only timers above 0 count down. -1 marks a slot never used. activeCount drops once
            // per spark whose timer reaches 0 or below.
            for (int i = 0; i < maxSparks; i++) {

                if (sparkTimers[i] > 0) {
                    sparkTimers[i] -= delta;

                    if (sparkTimers[i] <= 0) {
                        sparks[i].setVisibility(false);
                        activeCount--;
                    }
                }
            }
        }

        // set spark rotation
        SimpleVector point = contactPoint;
        SimpleVector normal = contactNormal;

        if (collision.collided) {
            // No more than maxSparks (3) sparks are counted active, and each update starts at most
            // one new spark.
            if (activeCount < maxSparks) {

                // we've got a collision. get a free index
                int index = 0;
                // A slot is free when its timer is at or below 0, which includes the initial -1.
                // The index < maxSparks test covers the case where the loop finds none.
                for (index = 0; index < maxSparks; index++) {
                    if (sparkTimers[index] <= 0) {
                        break;
                    }
                }
                if (index < maxSparks) {

                    activeCount++;

                    // orient the spark
                    Object3D spark = sparks[index];
                    spark.clearRotation();
                    point.sub(spark.getTransformedCenter());
                    spark.translate(point);

                    normal.getRotationMatrix(orientation);
                    if (collision.active) {
                        // collision.active chooses between PI / 2 and -PI / 2 (plus or minus 90
                        // degrees) for orientation.
                        orientation.rotateY((float) Math.PI / 2.0f);
                    } else {
                        orientation.rotateY(-((float) Math.PI / 2.0f));
                    }
                    spark.setRotationMatrix(orientation);

                    // tilt the spark on the second map
                    if (PlayerData.mapIndex == 1) {
                        // 0.524646 radians is about 30.06 degrees, applied only when mapIndex is
                        // 1.
                        spark.rotateAxis(spark.getXAxis(), 0.524646f);
                    }

                    // switch the spark on
                    sparkTimers[index] = lifetime;
                    spark.setVisibility(true);

                }
            }
        }
    }
}
