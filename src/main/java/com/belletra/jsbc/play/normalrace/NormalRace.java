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
	private RaceFinishController triggers;
	private ArrowIndicator arrows;
	private BuffSystem cameraCtrl;
	private PathRenderer renderer;
	private AiController timer;
	private RaceRanking tracker;
	private AccTriggerCollisionSystem collisions;
	private WeaponSystem weapons;
	private NpcRaceSystem hud;
	private RaceScoreReporter spawner;
	//是否显示引导
	private boolean guide = PlayerData.guide;
	
	public NormalRace(NormalRaceData raceData) {
		super(raceData);
	}

	@Override
	public RaceType getRaceType() {
		return RaceType.NORMAL;
	}
	
	/**
	 * Only START runs every system. FINISHING keeps the HUD, timer, projectiles and finish control
	 * running, so shots already in flight still resolve. cameraSystem updates in every state,
	 * including PAUSE and STOP.
	 */
	@Override
	public void update(GameContext context, long deltaTimeMillis) {
		final Race.State state = getState();
		switch (state) {
		case START:
			super.update(context, deltaTimeMillis);
			arrows.animate(deltaTimeMillis);
			hud.update(deltaTimeMillis);
			// Called on every START and FINISHING frame, not once.
			timer.start();
			collisions.checkNpcTriggers();
			weapons.updateProjectiles(deltaTimeMillis);
			cameraCtrl.update(deltaTimeMillis);
			tracker.update(deltaTimeMillis);
			spawner.update(deltaTimeMillis);
			triggers.update(deltaTimeMillis);
			renderer.updatePath();
			break;

		case FINISHING:
			pathSystem.update(deltaTimeMillis);
			hud.update(deltaTimeMillis);
			timer.start();
			weapons.updateProjectiles(deltaTimeMillis);
			triggers.update(deltaTimeMillis);
			break;
		case FINISH:
			break;
		case PAUSE:
			break;
		case STOP:
			break;
		}
		cameraSystem.update(deltaTimeMillis);
	}

	@Override
	public void drawOverlay(FrameBuffer buffer) {
		renderer.draw(buffer);
	}
	
	/**
	 * Anything the base class leaves unhandled goes to both weapons and pathSystem, and is always
	 * reported as handled.
	 */
	@Override
	public boolean handleMessage(int code, Object[] args) {
		if (super.handleMessage(code, args)) {
			return true;
		}
		weapons.onEvent(code, args);
		pathSystem.setTurnDirection(code);
		return true;
	}
	
	/**
	 * Ready only when guide is true. guide is read from PlayerData.guide once, when this race is
	 * constructed.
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
		hud.start2();
	}
	
	/**
	 * tracker must be built before spawner and renderer, which take it. Registration order here
	 * differs from the call order in update().
	 */
	@Override
	protected void createSystems() {
		super.createSystems();
		
		// create systems
        collisions = new AccTriggerCollisionSystem(this);
        tracker = new RaceRanking(this);
        spawner = new RaceScoreReporter(this, tracker);
        renderer = new PathRenderer(this, tracker);
        triggers = new RaceFinishController(this, controlSystem);
        weapons = new WeaponSystem(this);
        hud = new NpcRaceSystem(this);
        timer = new AiController(this);
        cameraCtrl = new BuffSystem(this);
        arrows = new ArrowIndicator(this);

        // register systems
        systems.add(hud);
        systems.add(timer);
        systems.add(collisions);
        systems.add(tracker);
        systems.add(spawner);
        systems.add(triggers);
        systems.add(renderer);
        systems.add(weapons);
        systems.add(cameraCtrl);
        systems.add(arrows);
	}

	public CameraSystem getEffectSystem() {
		return cameraSystem;
	}

	public NormalRaceData getNormalRaceData() {
	    return (NormalRaceData) super.getRaceData();
	}
}
