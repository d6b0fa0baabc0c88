/*
 * Loads the gold race scene. It creates the player car, then builds road, two bar layers, light,
 * sea and bridge models from cached objects. Each is put into a pair, the second copy offset in z
 * by roadGroupLen. Progress is reported to LoadingTask at fixed steps between these stages. Only
 * the first bar pair is made collidable, and it is what getBarModels returns.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.scene.BaseScene;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.car.CarInfo;
import com.belletra.jsbc.car.CarTable;
import com.belletra.jsbc.loading.LoadingTask;
import com.belletra.jsbc.messaging.Object3DUtils;
import com.belletra.jsbc.play.CarFactory;
import com.belletra.jsbc.play.RaceConfig;
import com.belletra.jsbc.play.SceneLoader;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.Object3D;

public final class GoldRaceScene extends SceneLoader {
    public GoldRaceScene(RaceConfig _sceneBuilder) {
        super(_sceneBuilder);
    }

    /**
     * Each array holds the pair made by fillGroup: element 0 is the built model itself, element 1
     * a copy shifted by roadGroupLen.
     */
    Object3D[] roadGroups;
    Object3D[] barGroups1;
    Object3D[] barGroups2;
    Object3D[] lightGroups;
    Object3D[] seaGroups;
    Object3D[] bridgeGroups;
    /**
     * roadGroupLen is the depth of the 36-segment road loop. roadSegmentWidth is one segment's
     * scaled width in x, which GoldSpawnSystem hands to each GoldRegion.
     */
    float roadGroupLen;
    float roadSegmentWidth;

    private Object3D roadModel;
    private Object3D bar1Model;
    private Object3D bar2Model;
    private Object3D seaModel;
    private Object3D bridgeModel;
    private Object3D lightModel;

    // 将模型沿z轴首尾相接复制num份并合并为一个对象
    private static Object3D buildLoop(Object3D model, float len, int num) {
        Object3D loop = new Object3D(model, false);
        for (int i = 1; i < num; i++) {
            Object3D obj = Object3DUtils.copyWithTransform(model);
            obj.translate(0, 0, len);
            obj.translateMesh();
            loop = Object3D.mergeObjects(loop, obj);
        }
        loop.setVisibility(true);
        return loop;
    }

    /**
     * origin itself becomes element 0 rather than a copy, so later changes to arr[0] also change
     * the model field it came from.
     */
    private static void fillGroup(Object3D origin, Object3D[] arr, float offset) {
        arr[0] = origin;
        arr[1] = Object3DUtils.copyWithTransform(arr[0]);
        arr[1].translate(0, 0, offset);
        arr[0].setVisibility(true);
        arr[1].setVisibility(true);
    }

    @Override
    protected final void loadResources(BaseScene _scene) {
        super.loadResources(_scene);
        LoadingTask.updateProgress(30);
        GameContext context = _scene.getContext();

        // player must be unset here; the player car is created once per load.
        Debug2.checkTrue(player == null);
        CarInfo car = CarTable.getCar(PlayerData.carIndex);
        player = CarFactory.create(CarFactory.CarType.PLAYER_OF_GOLD_RACE, car, this, context);

        LoadingTask.updateProgress(60);
        _scene.getContext();
        Object3D origin;

        origin = (Object3D) Res.object3DCache.get("road");

        float len = Object3DUtils.getScaledDepth(origin);
        float[] vertexRangeX = origin.getMesh().getBoundingBox();
        // Indices 0 and 1 of the jPCT bounding box are the minimum and maximum x of the mesh, so
        // this is the untransformed width times the scale.
        roadSegmentWidth = (vertexRangeX[1] - vertexRangeX[0]) * origin.getScale();

        Logger.log("Woo3d", "road len: " + len);
        roadModel = buildLoop(origin, len, 36);
        // Matches the 36 copies merged by buildLoop above; with a segment depth of 50, a group is
        // 1800 deep.
        roadGroupLen = len * 36.0f;
        Logger.log("Woo3d", "road group len: " + roadGroupLen);
        origin = (Object3D) Res.object3DCache.get("bar_1");
        bar1Model = buildLoop(origin, len, 36);
        origin = (Object3D) Res.object3DCache.get("bar_2");
        bar2Model = buildLoop(origin, len, 36);

        origin = (Object3D) Res.object3DCache.get("sea");
        float seaLen = Object3DUtils.getScaledDepth(origin);
        Logger.log("Woo3d", "sea len: " + seaLen);
        // The sea loop uses its own depth, but its pair is still offset by roadGroupLen like the
        // others.
        seaModel = buildLoop(origin, seaLen, 2);
        seaModel.translate(0, 10, 0);

        origin = (Object3D) Res.object3DCache.get("bridge");
        Logger.log("Woo3d", "bridge len: " + Object3DUtils.getScaledDepth(origin));
        bridgeModel = origin;

        origin = (Object3D) Res.object3DCache.get("light");
        lightModel = buildLoop(origin, len * 6.0f, 6);
        lightModel.setTransparency(255);

        LoadingTask.updateProgress(80);
        roadGroups = new Object3D[2];
        barGroups1 = new Object3D[2];
        barGroups2 = new Object3D[2];
        lightGroups = new Object3D[2];
        seaGroups = new Object3D[2];
        bridgeGroups = new Object3D[2];

        fillGroup(roadModel, roadGroups, roadGroupLen);
        fillGroup(bar1Model, barGroups1, roadGroupLen);
        barGroups1[0].setTransparency(255);
        barGroups1[1].setTransparency(255);
        fillGroup(bar2Model, barGroups2, roadGroupLen);
        fillGroup(lightModel, lightGroups, roadGroupLen);
        fillGroup(seaModel, seaGroups, roadGroupLen);
        // The scale is applied after the copy, so each of the two sea objects is scaled on its
        // own.
        seaGroups[0].scale(2);
        seaGroups[1].scale(2);
        fillGroup(bridgeModel, bridgeGroups, roadGroupLen);

        // This bar pair also gets setCollisionMode(1) and setTransparency(255). It is the only pair getBarModels returns.
        barGroups1[0].setCollisionMode(1);
        barGroups1[1].setCollisionMode(1);
        LoadingTask.updateProgress(99);
    }

    @Override
    public final Object3D[] getBarModels() {
        // Builds a new array on each call over the two collidable bar objects from loadResources,
        // so calling it before loading fails.
        return new Object3D[] { barGroups1[0], barGroups1[1] };
    }
}
