/*
 * Base class for one race. onEnter loads the scene's resources and builds the control, steering,
 * collision, logic and camera systems. After that, update, draw and onTouch drive those systems
 * each frame. A state machine gates input and camera motion. Messages start the race, stop it or
 * switch the control mode. Subclasses supply the race type and a readiness check, and may draw an
 * overlay. release detaches every system and drops the scene data, so the race cannot be used
 * afterwards.
 */
package com.belletra.jsbc.play;

import android.view.MotionEvent;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.scene.BaseScene;
import com.belletra.jsbc.config.GameConfig;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.threed.jpct.FrameBuffer;

public abstract class Race  implements ContextAware {
	public static enum State {
		/** 未开始（刚加载好） */
		STOP,
		/** 准备进行（暂停） */
		PAUSE,
		/** 正在进行 */
		START,
		/** 冲过终点，等待结束 */
		FINISHING,
		/** 已结束 */
		FINISH
	}

	public static enum RaceType {
		NORMAL,
		BONUS_RACE,
	}

	/**
	 * Set by the start message even when the race was not in STOP. Until it is set, touches are
	 * reported as processed and otherwise ignored.
	 */
	private boolean started;
	/** 赛道用到的所有系统 */
	protected final SystemManager systems;
	/** 键盘/触屏数据控制系统 */
	protected ControlSystem controlSystem;
	// 路线系统
	protected SteeringComponent steeringSystem;
	/** 碰撞系统 */
	private BarCollisionSystem collisionSystem;
	// 游戏规则系统
	protected RaceLogicSystem logicSystem;
	// 镜头系统
	protected CameraSystem cameraSystem;
	private GameContext raceContext;
	private State state = State.STOP;
	/** 提示是否已经弹出来 */
	private boolean paused = false;

	private SceneLoader raceData;

    public Race(SceneLoader _raceData) {
    	Race.this.raceData = _raceData;
        systems = new SystemManager();
    }

	public static String getRaceTitle() {
		int mapIndex = PlayerData.mapIndex;
		if (ResultDisplay.isBonusStage(mapIndex)) {
			// Bonus stages are numbered from index 50, so index 50 shows as 1 and 52 as 3.
			return "黄金赛：" + (mapIndex - 50 + 1);
		}
		return "普通赛: " + mapIndex;
	}

	public final Entity getEntity(int index) {
		// Null when the scene has no cars; otherwise the car at that index.
		return raceData.npcCount <= 0 ? null : raceData.cars[index];
	}

		public abstract RaceType getRaceType();

	@Override
	public final void setContext(GameContext context) {
		Race.this.raceContext = context;
	}

	/**
	 * Control runs first so the angle it writes is current before steering and logic run.
	 */
	public void update(GameContext gameContext, long t) {
		controlSystem.update(t);
		steeringSystem.update(t);
		logicSystem.update(t);
	}

	public void onEnter(BaseScene baseScene) {
		Logger.log("Woo3d", "entry race " + raceData.config.raceId);
		// The context must be set before createSystems, which reads it for the Android context and
		// the logic system.
		raceContext = baseScene.getContext();
		raceData.loadResources(baseScene);
		createSystems();
	}

	public final void setState(State state) {
		this.state = state;
	}

	public void drawOverlay(FrameBuffer buffer) {
	}

	public final void draw(FrameBuffer buffer, long t) {
		// The overlay is drawn before the logic system's speed effect.
		if (GameConfig.isOverlayVisible()) {
			drawOverlay(buffer);
		}
		logicSystem.draw(buffer, t);
	}

	public boolean handleMessage(int what, Object extra[]) {
		boolean handled = false;
		switch (what) {
			// 开始比赛
			case 3300: {
				Logger.log("Woo3d", "try start race");
				if (state == State.STOP) {
					Logger.log("Woo3d", "handle msg: race really start!");
					Race.this.start();
				} else {
					Logger.log("Woo3d", "handle msg: race not start, from state: " + state);
				}
				started = true;

				handled = true;
			}
				break;

			case 3402:
				// 3402 stops the systems and returns to STOP.
				stop();
				handled = true;
				break;

			// 操作手感变化
			case 3504: {
				// extra[0] must be an Integer mode (0 sensor, 1 touch).
				int mode = (Integer) extra[0];
				controlSystem.setMode(mode);
				handled = true;
			} break;

		}
		return handled;
	}

	public final boolean onTouch(MotionEvent event) {
		boolean processed = true;
		if (started) {
			// When the pause toggle is enabled, touch-downs alternate: the first hides the HUD,
			// the next sends message 3401 through the static handler.
			if (raceContext.getTouchData().isDown()	) {
				if (GameConfig.isPauseToggleEnabled()) {
					if( paused ==false ) {
						ItemMessenger.sendHudHide();
						paused = true ;
					}else {
						com.belletra.f3d.util.GameContext.handler.sendEmptyMessage(3401);
						paused = false ;
					}
				}
			}

			// Steering input passes through only during START; in any other state the event is
			// reported as unprocessed.
			if (state == State.START) {
				processed = controlSystem.onTouch(event);
			} else {
				processed = false;
			}
		}
		return processed;
	}

	public abstract boolean isReady();

	/** 获得当前赛道运行状态 */
	public final State getState() {
		return state;
	}

	public final GameContext getContext() {
		return raceContext;
	}

	public final int getCarCount() {
		return raceData.npcCount;
	}

	public final Entity getPlayerEntity() {
		Debug2.checkNotNull(raceData.player);
		return raceData.player;
	}

	public SceneLoader getRaceData() {
		return raceData;
	}

	public void release() {
		// After this, raceData and the context are null and the race must not be used again.
		systems.detachAll();
		systems.clear();
		raceData.release();
		raceData = null;
		raceContext = null;
		state = State.STOP;
	}

	public void pause() {
		// pause and resume only move between START and PAUSE; any other state is left unchanged.
		if (state == State.START) {
			state = State.PAUSE;
		}
	}

	public void resume() {
		if (state == State.PAUSE) {
			state = State.START;
		}
	}

	public void stop() {
		// Unlike release, stop leaves the systems attached.
		systems.stopAll();
		state = State.STOP;
	}

	public void start() {
		// The sensor is registered and the steering start time recorded before the state becomes
		// START.
		controlSystem.startMoving();
		steeringSystem.recordStartTime();
		state = State.START;
	}

	/**
	 * 创建赛道用到的系统
	 */
	protected void createSystems() {
		// The steering system must exist before the collision system that takes it. The camera
		// needs the context and scene data that onEnter has already set.
		controlSystem = new ControlSystem(raceContext.getContext(),
				getPlayerEntity());
		steeringSystem = new SteeringComponent(getPlayerEntity());
		collisionSystem = new BarCollisionSystem(this, steeringSystem);
		logicSystem = new RaceLogicSystem(this, raceContext);
		// 相机系统需和赛道绑定
		cameraSystem = new CameraSystem(this);

		systems.add(controlSystem);
		systems.add(steeringSystem);
		systems.add(cameraSystem);
		systems.add(collisionSystem);
		systems.add(logicSystem);
	}
}
