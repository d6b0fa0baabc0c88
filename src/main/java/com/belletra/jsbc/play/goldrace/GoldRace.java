package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.BaseScene;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.SceneLoader;
import com.belletra.jsbc.play.normalrace.BuffSystem;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.i;

/**
 * 金币比赛
 */
public final class GoldRace extends Race {
    /**
     * Static state outlives a race. The constructor, stop and release reset goldMultiplier to 1,
     * and release also clears startBigGoldPending.
     */
    public static boolean startBigGoldPending = false;
    public static int goldMultiplier = 1;

    private GoldSpawnSystem goldSpawner;
    private GoldCollisionSystem collisionSystem2;
    private RaceTimer raceSystem;
    private GoldPrizeSystem prizeSystem;
    private PrizeUpdater playerSystem;
    private GoldRaceController effectSystem;
    private GoldEventSystem eventSystem;
    private BuffSystem normalRaceSystem;
    private GoldLineAnimator inputSystem;

    private float savedFogDistance;
    private boolean lowQuality;

    public GoldRace(SceneLoader _sceneLoader) {
        super(_sceneLoader);
        goldMultiplier = 1;
        lowQuality = PlayerData.goldGuide;
    }

    @Override
    public final RaceType getRaceType() {
        return RaceType.BONUS_RACE;
    }

    @Override
    public final void update(GameContext context, long delta) {

        switch (getState()) {
        // Gold systems run only in START. rotateGroups runs after events so pickups recorded this
        // frame can shape the next spawned line.
        case START:
            inputSystem.swapIfClose();
            super.update(context, delta);
            eventSystem.update(delta);
            normalRaceSystem.update(delta);
            goldSpawner.rotateGroups();
            prizeSystem.update(delta);
            raceSystem.addTime(delta);
            playerSystem.update();
            effectSystem.checkTimeOver();
            break;

        default:
            break;
        }

        // The camera updates in every state, not just START.
        cameraSystem.update(delta);
    }

    @Override
    public final void onEnter(BaseScene fromScene) {
        super.onEnter(fromScene);
        // The old i.n is saved so release can restore it. 2500 equals the spacing between the two
        // gold groups.
        savedFogDistance = i.n;
        i.n = 2500.0f;
    }

    @Override
    public final boolean handleMessage(int msgType, Object[] userData) {
        // Messages the base Race does not handle go to both eventSystem and pathSystem. Every
        // message is reported as handled.
        if (!super.handleMessage(msgType, userData)) {
            eventSystem.onEvent(msgType);
            pathSystem.setTurnDirection(msgType);
        }
        return true;
    }

    @Override
    public final boolean isReady() {
        // isReady returns PlayerData.goldGuide as it was when this race was constructed.
        return lowQuality;
    }

    @Override
    public final void release() {
        super.release();

        startBigGoldPending = false;
        goldMultiplier = 1;

        i.n = savedFogDistance;
    }

    @Override
    public final void stop() {
        super.stop();

        goldSpawner.onExit();
        raceSystem.onExit();
        playerSystem.onExit();
        effectSystem.onExit();
        goldMultiplier = 1;
    }

    @Override
    public final void start() {
        super.start();

        raceSystem.start();
    }

    @Override
    protected final void createSystems() {
        super.createSystems();

        inputSystem = new GoldLineAnimator(this);

        raceSystem = new RaceTimer(getContext());
        // Construction order follows the dependencies: timer, then prize, collision, spawner, and
        // events before the controller. The spawner also consumes startBigGoldPending here.
        prizeSystem = new GoldPrizeSystem(this, raceSystem);
        collisionSystem2 = new GoldCollisionSystem(this, prizeSystem);
        goldSpawner = new GoldSpawnSystem(this, collisionSystem2);

        playerSystem = new PrizeUpdater(this, raceSystem);

        eventSystem = new GoldEventSystem(this, raceSystem, prizeSystem, goldSpawner,
                collisionSystem2);

        effectSystem = new GoldRaceController(this, raceSystem, eventSystem);

        normalRaceSystem = new BuffSystem(this);

        systems.add(inputSystem);
        systems.add(goldSpawner);
        systems.add(raceSystem);
        systems.add(playerSystem);
        systems.add(effectSystem);
        systems.add(eventSystem);
        systems.add(collisionSystem2);
        systems.add(prizeSystem);
        systems.add(normalRaceSystem);
    }

    public final GoldRaceScene getScene() {
        return (GoldRaceScene) super.getRaceData();
    }
}
