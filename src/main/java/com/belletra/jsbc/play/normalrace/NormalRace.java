/*
 * Runs a standard race by building its race systems and driving them from the race state.
 * createSystems constructs and registers the systems, and update calls them in a fixed order for
 * each state. handleMessage passes messages the base class leaves unhandled to weapons and
 * steering. pause, resume and stop forward to the base class and then to the registered systems or
 * the camera. The camera system is updated after the state switch on every call, whatever the
 * state.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.camera.CameraController;
import com.belletra.jsbc.play.AiController;
import com.belletra.jsbc.play.CameraSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.Race.RaceType;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.FrameBuffer;

/**
 * 普通竞速
 */
public final class NormalRace extends Race {
	private RaceFinishController finishController;
	private ArrowIndicator arrows;
	private BuffSystem buffSystem;
	private PathRenderer renderer;
	private AiController aiController;
	private RaceRanking ranking;
	private AccTriggerCollisionSystem collisions;
	private WeaponSystem weapons;
	private NpcRaceSystem npcSystem;
	private RaceScoreReporter scoreReporter;
	//是否显示引导
	private boolean guide = PlayerData.guide;
	
	public NormalRace(NormalRaceData raceData) {
		super(raceData);
	}

	@Override
	public RaceType getRaceType() {
		return RaceType.NORMAL;
	}
	
	@Override
	public void update(GameContext context, long deltaTimeMillis) {
		final Race.State state = getState();
		switch (state) {
		// START runs the base update and then each race system once, in this fixed order, ending
		// with the debug path line.
		case START:
			super.update(context, deltaTimeMillis);
			arrows.animate(deltaTimeMillis);
			npcSystem.update(deltaTimeMillis);
			aiController.skipReachedWaypoints();
			collisions.checkNpcTriggers();
			weapons.updateProjectiles(deltaTimeMillis);
			buffSystem.update(deltaTimeMillis);
			ranking.update(deltaTimeMillis);
			scoreReporter.update(deltaTimeMillis);
			finishController.update(deltaTimeMillis);
			renderer.updatePath();
			break;

		// FINISHING skips the base update and the arrows, trigger checks, buffs, ranking and score
		// reporting. It calls steeringSystem directly and still runs the NPCs, AI waypoints,
		// projectiles and finishController.
		case FINISHING:
			steeringSystem.update(deltaTimeMillis);
			npcSystem.update(deltaTimeMillis);
			aiController.skipReachedWaypoints();
			weapons.updateProjectiles(deltaTimeMillis);
			finishController.update(deltaTimeMillis);
			break;
		case FINISH:
			break;
		case PAUSE:
			break;
		case STOP:
			break;
		}
		// Reached in every state, so the camera keeps updating during FINISH, PAUSE and STOP.
		cameraSystem.update(deltaTimeMillis);
	}

	@Override
	public void drawOverlay(FrameBuffer buffer) {
		renderer.draw(buffer);
	}
	
	/**
	 * Anything the base class leaves unhandled goes to both weapons and steeringSystem, and is always
	 * reported as handled.
	 */
	@Override
	public boolean handleMessage(int code, Object[] args) {
		if (super.handleMessage(code, args)) {
			return true;
		}
		weapons.onEvent(code, args);
		// The raw message code is passed as the turn direction, so a code meant for the weapons
		// also reaches steering, and the reverse.
		steeringSystem.setTurnDirection(code);
		return true;
	}
	
	/**
	 * guide is copied from PlayerData.guide when the race object is constructed, so later changes
	 * to that flag are not seen here.
	 */
	@Override
	public boolean isReady() {
		return guide;
	}
	@Override
	public void release() {
		super.release();
	}
	
	@Override
	public void pause() {
		super.pause();
		// The registered systems are paused after the base class; resume follows the same order.
		systems.pauseAll();
	}

	@Override
	public void resume() {
		super.resume();
		systems.resumeAll();
	}
	
	@Override
	public void stop() {
		super.stop();
		com.belletra.f3d.util.GameContext.camera.reset();
		// reset leaves no view mode, and the finish disabled input: follow the player again
		com.belletra.f3d.util.GameContext.camera.setViewMode(CameraController.ViewModeType.FOLLOW);
		com.belletra.f3d.util.GameContext.camera.enableInput();
	}
	
	@Override
	public void start() {
		super.start();
		npcSystem.start();
	}
	
	/**
	 * ranking must be built before scoreReporter and renderer, which take it. Registration order here
	 * differs from the call order in update().
	 */
	@Override
	protected void createSystems() {
		super.createSystems();
		
		// create systems
        collisions = new AccTriggerCollisionSystem(this);
        ranking = new RaceRanking(this);
        scoreReporter = new RaceScoreReporter(this, ranking);
        renderer = new PathRenderer(this, ranking);
        finishController = new RaceFinishController(this, controlSystem);
        weapons = new WeaponSystem(this);
        npcSystem = new NpcRaceSystem(this);
        aiController = new AiController(this);
        buffSystem = new BuffSystem(this);
        // Several constructors read race data at once: ArrowIndicator takes accTriggers, and
        // PathRenderer and WeaponSystem fetch car and player components. That data must be filled
        // in before createSystems runs.
        arrows = new ArrowIndicator(this);

        // register systems
        systems.add(npcSystem);
        systems.add(aiController);
        systems.add(collisions);
        systems.add(ranking);
        systems.add(scoreReporter);
        systems.add(finishController);
        systems.add(renderer);
        systems.add(weapons);
        systems.add(buffSystem);
        systems.add(arrows);
	}

	public CameraSystem getCameraSystem() {
		return cameraSystem;
	}

	/**
	 * The cast relies on the base class returning the NormalRaceData given to the constructor.
	 */
	public NormalRaceData getNormalRaceData() {
	    return (NormalRaceData) super.getRaceData();
	}
}
