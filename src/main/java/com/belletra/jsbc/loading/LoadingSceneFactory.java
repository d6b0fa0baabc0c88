/*
 * Maps a scene id to a new scene: id 1 builds a RaceScene with the factory's context, and any
 * other id throws a RuntimeException naming it.
 */
package com.belletra.jsbc.loading;

import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.scene.BaseScene;
import com.belletra.jsbc.scene.RaceScene;

/**
 * 场景工厂
 */
public final class LoadingSceneFactory extends SceneFactory {

    @Override
    public final BaseScene createScene(int sid) {

        switch (sid) {
            case 1:
                return new RaceScene(sid, getContext());
            default:
                throw new RuntimeException("Undefined Scene! id: " + sid);

        }
    }
}// class
