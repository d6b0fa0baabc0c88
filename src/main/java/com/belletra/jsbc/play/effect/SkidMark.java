package com.belletra.jsbc.play.effect;

import com.belletra.f3d.resource.Res;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

final class SkidMark {

    Object3D skidmark = null;

    public SkidMark() {
        skidmark = (Object3D) Res.object3DCache.get("car_skidmark");
        skidmark = skidmark.F();
        skidmark.b(255);
        skidmark.a(false);
        skidmark.b(255);
    }

    /**
     * side is -1 or +1 from TrailEmitter. This gives an offset of -9 or +9 along the vector from
     * v(), plus -2.5 along the one from w().
     */
    public final void place(int side, Object3D car, SimpleVector pos) {
        skidmark.f(car);

        SimpleVector up = skidmark.w();
        SimpleVector right = skidmark.v();

        // offset the mark to the given side and slightly down
        right.b(9.0f * side);
        up.b(-2.5f);

        SimpleVector v = new SimpleVector(pos);
        v.i(right);
        v.i(up);
        v.j(skidmark.I());

        skidmark.a(v);
        skidmark.a(true);
    }
}
