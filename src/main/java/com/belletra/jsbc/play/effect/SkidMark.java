package com.belletra.jsbc.play.effect;

import com.belletra.f3d.resource.Res;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

final class SkidMark {

    Object3D skidmark = null;

    public SkidMark() {
        skidmark = (Object3D) Res.object3DCache.get("car_skidmark");
        skidmark = skidmark.cloneObject();
        skidmark.setTransparency(255);
        skidmark.setVisibility(false);
        skidmark.setTransparency(255);
    }

    /**
     * side is -1 or +1 from TrailEmitter. This gives an offset of -9 or +9 along the vector from
     * getXAxis(), plus -2.5 along the one from getYAxis().
     */
    public final void place(int side, Object3D car, SimpleVector pos) {
        skidmark.align(car);

        SimpleVector up = skidmark.getYAxis();
        SimpleVector right = skidmark.getXAxis();

        // offset the mark to the given side and slightly down
        right.scalarMul(9.0f * side);
        up.scalarMul(-2.5f);

        SimpleVector v = new SimpleVector(pos);
        v.add(right);
        v.add(up);
        v.sub(skidmark.getTransformedCenter());

        skidmark.translate(v);
        skidmark.setVisibility(true);
    }
}
