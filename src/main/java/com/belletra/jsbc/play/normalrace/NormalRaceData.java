/*
 * Loads and holds the scene data for a normal race. loadResources runs in a fixed order and
 * reports loading progress from 45 to 99 as it goes. It reads the start marker, finds the road's
 * top and bottom points with BoundsController, and collects the acceleration triggers. It then
 * creates the player and the NPC cars, and finally sets up octrees for the barrier model. The race
 * systems read cars, npcCount, accTriggers and the road points from here once loading has
 * finished.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.BaseScene;
import com.belletra.jsbc.car.CarInfo;
import com.belletra.jsbc.car.CarTable;
import com.belletra.jsbc.loading.LoadingTask;
import com.belletra.jsbc.play.CarFactory;
import com.belletra.jsbc.play.CarFactory.CarType;
import com.belletra.jsbc.play.RaceConfig;
import com.belletra.jsbc.play.SceneLoader;
import com.belletra.jsbc.play.Waypoint;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.Object3D;
import com.threed.jpct.OcTree;
import com.threed.jpct.SimpleVector;

public final class NormalRaceData extends SceneLoader {
    public final int laps;
    private boolean startInLeft;
    private CarInfo[] carConfigs;
    /**
     * Filled from the cached group "accTrigger_1". AccTriggerCollisionSystem registers its
     * listener on these objects and caches their centres.
     */
    Object3D[] accTriggers;

    SimpleVector startPosition;
    SimpleVector topPoint;  //路面Z方向最大的点
    SimpleVector bottomPoint;   //路面Z方向最小的点
    Waypoint[] waypoints;

    public NormalRaceData(RaceConfig config, CarInfo[] npcs, Waypoint[] waypoints) {
        super(config);
        // The lap count comes from config.circles, and NpcRaceSystem compares it with the player's
        // lap to detect the final stretch.
        laps = config.circles;
        carConfigs = npcs;
        this.waypoints = waypoints;
    }

    /** 创建npc对象数据 */
    private void createNpcs(BaseScene scene) {
        cars = new Entity[carConfigs.length];
        // npcCount holds the NPC count; AccTriggerCollisionSystem loops over NPCs with it, so
        // it must equal cars.length.
        npcCount = cars.length;
        for (int i = 0; i < npcCount; i++) {
            Logger.log("Woo3d", "----------------------------------------");
            Logger.log("Woo3d", "create npc, car: " + carConfigs[i].name);
            Logger.log("Woo3d", "create npc, maxSpeed: " + carConfigs[i].maxSpeed);
            Logger.log("Woo3d", "create npc, acc: " + carConfigs[i].acceleration);
            Logger.log("Woo3d", "create npc, position: " + carConfigs[i].offset);
            // 创建npc car
            cars[i] = CarFactory.create(CarType.NPC_OF_NORMAL_RACE, carConfigs[i], this, scene.getContext());
            cars[i].setName("npc" + i);
            Debug2.checkNotNull(cars[i]);
        }
    }

    private static Object3D createRoad() {
        // The road is looked up in Res.object3DCache on every call, and a missing entry fails in
        // checkNotNull.
        Object3D object = (Object3D) Res.object3DCache.get("road");
        Debug2.checkNotNull(object);
        return object;
    }

    @Override
    public final void release() {
        super.release();
    }

    @Override
    protected final void loadResources(BaseScene scene) {
        super.loadResources(scene);

        // 获取跑道起点
        startPosition = ((Object3D) Res.object3DCache.get("start")).getTransformedCenter();

        // 计算跑道Z方向的最高点和最低点
        Debug2.startTimer("create checkpoint");
        /////// road控制器 /////
        createRoad().getMesh().a(new BoundsController(this, (byte) 0));
        createRoad().getMesh().applyVertexController();
        createRoad().getMesh().removeVertexController();

        Debug2.checkNotNull(startPosition);

        // True when the start lies at a greater x than the x of the road's getTransformedCenter() vector.
        startInLeft = startPosition.x > createRoad().getTransformedCenter().x;
        Logger.log("Woo3d", "isStartInLeft: " + startInLeft);
        Logger.log("Woo3d", "2 hp: " + topPoint);
        Logger.log("Woo3d", "2 lp: " + bottomPoint);
        Debug2.stopTimer("create checkpoint");
        LoadingTask.updateProgress(45);

        // 获取加速点
        Debug2.startTimer("create accPoints");
        // Every object in the cached trigger group becomes an acceleration trigger, in the group's
        // order.
        Object3D[] groups = (Object3D[]) Res.object3DGroupCache.get("accTrigger_1");
        Debug2.checkNotNull(groups);
        accTriggers = groups;
        Debug2.stopTimer("create accPoints");
        LoadingTask.updateProgress(50);

        // 创建主对象
        Debug2.startTimer("create player");
        GameContext context = scene.getContext();
        // Requires that no player exists yet, so loading a second time without clearing player
        // fails here.
        Debug2.checkTrue(player == null);

        //创建player
        CarInfo carInfo = CarTable.getCar(PlayerData.carIndex);
        // The player's car is chosen by PlayerData.carIndex from CarTable, and NpcRaceSystem uses
        // the same index for its boost table.
        player = CarFactory.create(CarType.PLAYER_OF_NORMAL_RACE, carInfo, this, context);
        Debug2.stopTimer("create player");
        LoadingTask.updateProgress(55);

        // 创建npcs
        Debug2.startTimer("create npc");
        // Sets cars and npcCount, which the race systems read when they are built.
        createNpcs(scene);
        Debug2.stopTimer("create npc");
        LoadingTask.updateProgress(60);


        // 创建八叉树
        Debug2.startTimer("create octree");
        Object3D[] bars = getBarModels();
        // Each barrier gets collision mode 1 on every load, but an octree is built only when the
        // model has none yet.
        for (Object3D o3d : bars) {
            o3d.setCollisionMode(1);
            if (o3d.getOcTree() == null) {
                OcTree oct = new OcTree(o3d);
                oct.d();
                oct.c();
                o3d.setOcTree(oct);
                Logger.log("Woo3d", "bar tris: " + o3d.getMesh().getTriangleCount());
            }
        }
        Debug2.stopTimer("create octree");
        LoadingTask.updateProgress(99);
    }

    @Override
    public final Object3D[] getBarModels() {
        Object3D bar = (Object3D) Res.object3DCache.get("bar");
        Debug2.checkNotNull(bar);
        // The array always holds just the cached "bar" model, and a missing entry fails in
        // checkNotNull.
        return new Object3D[]{bar};
    }

    public final SimpleVector getTopPoint() {
        return topPoint;
    }

    public final SimpleVector getBottomPoint() {
        return bottomPoint;
    }

    public final Waypoint[] getWaypoints() {
        return waypoints;
    }

    public final boolean isStartInLeft() {
        return startInLeft;
    }
}
