/*
 * Runs as a jPCT vertex controller over the road mesh once, finding the vertices with the largest
 * and smallest z. It writes them to topPoint and bottomPoint of the owning NormalRaceData.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.Logger;
import com.threed.jpct.GenericVertexController;
import com.threed.jpct.SimpleVector;

class BoundsController extends GenericVertexController {

    /** serialVersionUID */
    private static final long serialVersionUID = 6911503840942039046L;
    final NormalRaceData owner;

    private BoundsController(NormalRaceData data) {
        owner = data;
    }

    // byte参数仅用于区分构造函数
    BoundsController(NormalRaceData data, byte unused) {
        this(data);
    }

    @Override
    public final void apply() {
        // The mesh must have at least one vertex, because source[0] seeds both extremes.
        SimpleVector[] source = getSourceMesh();

        Logger.log("Woo3d", "src lenth: " + source.length);
        SimpleVector hp = SimpleVector.create(source[0]);
        SimpleVector lp = SimpleVector.create(source[0]);

        for (int i = 1; i < source.length; i++) {
            // hp:Z方向全局最大值
            if (hp.z < source[i].z) {
                // The comparison is strict, so when several vertices share the top z, the first
                // one in mesh order is kept; the same holds for the bottom below.
                hp.set(source[i]);
            }

            // lp:Z方向全局最小值
            if (lp.z > source[i].z) {
                lp.set(source[i]);
            }
        }

        owner.topPoint = hp;
        owner.bottomPoint = lp;
    }
}
