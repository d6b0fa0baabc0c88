/*
 * Runs the gold race. It builds and wires the gold systems and steps them each frame while the
 * state is START. Messages it does not handle go to GoldEventSystem and the steering system. The
 * far plane is shortened while the race is entered. Static fields carry the big-coin request and
 * the coin multiplier between this class, GoldSpawnSystem and GoldEventSystem.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.BaseScene;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.SceneLoader;
import com.belletra.jsbc.play.normalrace.BuffSystem;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.Config;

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
    private GoldCollisionSystem goldCollisionSystem;
    private RaceTimer raceTimer;
    private GoldPrizeSystem prizeSystem;
    private PrizeUpdater prizeUpdater;
    private GoldRaceController raceController;
    private GoldEventSystem eventSystem;
    private BuffSystem buffSystem;
    private GoldLineAnimator goldLineAnimator;

    private float savedFogDistance;
    private boolean guide;

    public GoldRace(SceneLoader _sceneLoader) {
        super(_sceneLoader);
        goldMultiplier = 1;
        guide = PlayerData.goldGuide;
    }

    @Override
    public final RaceType getRaceType() {
        return RaceType.BONUS_RACE;
    }

    @Override
    public final void update(GameContext context, long delta) {

        switch (getState()) {
        case START:
            // Systems step in this order in each START frame, so the magnet sweep sees the regions
            // before rotateGroups may move the far one forward. cameraSystem below runs in every
            // state.
            goldLineAnimator.swapIfClose();
            super.update(context, delta);
            eventSystem.update(delta);
            buffSystem.update(delta);
            goldSpawner.rotateGroups();
            prizeSystem.update(delta);
            raceTimer.addTime(delta);
            prizeUpdater.update();
            raceController.checkTimeOver();
            break;

        default:
            break;
        }

        cameraSystem.update(delta);
    }

    @Override
    public final void onEnter(BaseScene fromScene) {
        super.onEnter(fromScene);
        // Config.farPlane is a static jPCT setting, so the old value is saved here and put back in
        // release.
        savedFogDistance = Config.farPlane;
        Config.farPlane = 2500.0f;
    }

    @Override
    public final boolean handleMessage(int msgType, Object[] userData) {
        // Messages the base Race does not handle go to both eventSystem and steeringSystem. Every
        // message is reported as handled.
        if (!super.handleMessage(msgType, userData)) {
            eventSystem.onEvent(msgType);
            steeringSystem.setTurnDirection(msgType);
        }
        return true;
    }

    @Override
    public final boolean isReady() {
        // Ready only if PlayerData.goldGuide was set when the race was constructed; later changes
        // to it are not seen.
        return guide;
    }

    @Override
    public final void release() {
        super.release();

        startBigGoldPending = false;
        goldMultiplier = 1;

        Config.farPlane = savedFogDistance;
    }

    @Override
    public final void stop() {
        super.stop();

        // Only these four systems are reset here. The multiplier goes back to 1, while
        // startBigGoldPending is left as it is.
        goldSpawner.onExit();
        raceTimer.onExit();
        prizeUpdater.onExit();
        raceController.onExit();
        goldMultiplier = 1;
    }

    @Override
    public final void start() {
        super.start();

        raceTimer.start();
    }

    @Override
    protected final void createSystems() {
        super.createSystems();

        goldLineAnimator = new GoldLineAnimator(this);

        // The construction order follows the constructor arguments. The timer comes before the
        // prize system, the prize system before the collision system, and the collision system
        // before GoldSpawnSystem. All of these come before GoldEventSystem and GoldRaceController.
        raceTimer = new RaceTimer(getContext());
        prizeSystem = new GoldPrizeSystem(this, raceTimer);
        goldCollisionSystem = new GoldCollisionSystem(this, prizeSystem);
        goldSpawner = new GoldSpawnSystem(this, goldCollisionSystem);

        prizeUpdater = new PrizeUpdater(this, raceTimer);

        eventSystem = new GoldEventSystem(this, raceTimer, prizeSystem, goldSpawner,
                goldCollisionSystem);

        raceController = new GoldRaceController(this, raceTimer, eventSystem);

        buffSystem = new BuffSystem(this);

        systems.add(goldLineAnimator);
        systems.add(goldSpawner);
        systems.add(raceTimer);
        systems.add(prizeUpdater);
        systems.add(raceController);
        systems.add(eventSystem);
        systems.add(goldCollisionSystem);
        systems.add(prizeSystem);
        systems.add(buffSystem);
    }

    public final GoldRaceScene getScene() {
        return (GoldRaceScene) super.getRaceData();
    }
}
