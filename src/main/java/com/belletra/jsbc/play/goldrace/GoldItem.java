/*
 * Wraps one coin model copied from the cached "gold" object and keeps its prize value both in a
 * field and as the model's user object, where GoldCollisionSystem reads it when the coin is hit.
 * The model is kept lifted above the road by halfHeight()/2 + 0.5.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.messaging.Object3DUtils;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * 离散的金币
 */
public final class GoldItem {
    private Object3D model;
    /**
     * 金币的奖金
     */
    private int value;

    private GoldItem(Object3D _model, int _value) {
        model = _model;
        value = _value;
        // collectGold casts the user object to Integer, so it must always hold the boxed value;
        // setValue keeps the field and the user object in step.
        model.setUserObject(Integer.valueOf(_value));

        model.translate(0, halfHeight() / 2 + 1 * 0.5f, 0);
    }

    public static GoldItem create(int value) {
        Object3D obj = Object3DUtils.copyWithTransform((Object3D) Res.object3DCache.get("gold"));
        obj.scale(1.0f);
        return new GoldItem(obj, value);
    }

    /**
     * The Y span of the mesh bounding box times the model's scale; a span of 10 at scale 7 gives
     * 70 and a lift of 35.5.
     */
    private float halfHeight() {
        float[] size = model.getMesh().getBoundingBox();
        float spanY = size[3] - size[2];
        return spanY * model.getScale();
    }

    public final Object3D getModel() {
        return model;
    }

    public final void setScale(float scale) {
        model.scale(scale);
        // Subtract getTranslation().y first so the new lift replaces the old one instead of stacking on
        // repeated calls.
        model.translate(0, -model.getTranslation().y, 0);
        model.translate(0, halfHeight() / 2 + 1 * 0.5f, 0);
    }

    public final void moveBy(int dx, float dz) {
        model.translate(dx, 0, dz);
    }

    public final void setParent(Object3D parentObj) {
        model.addParent(parentObj);
    }

    public final void detach(World _world, CollisionListener listener) {
        model.removeCollisionListener(listener);
        _world.removeObject(model);
        // After detach the model is null, so every other method on this item fails with
        // NullPointerException.
        model = null;
        value = 0;
    }

    public final void reset() {
        setValue(100);
        model.clearRotation();
        model.clearTranslation();
        model.setVisibility(false);
        model.translate(0, halfHeight() / 2 + 1 * 0.5f, 0);
    }

    public final void setValue(int value) {
        this.value = value;
        model.setUserObject(Integer.valueOf(value));
    }
}
