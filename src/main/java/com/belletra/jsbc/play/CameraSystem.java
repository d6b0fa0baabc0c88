/*
 * Builds a follow camera bound to a car model and installs it as the world camera. Each frame it
 * advances the camera. During a started race with camera input enabled, it also rolls the camera
 * toward the player's steering angle and applies an optional shake that fades out. The steering
 * angle comes from the player's controller component, which the control system writes. startShake
 * arms an 800-unit countdown that update burns down by the frame time. onExit clears the roll and
 * the shake so the next race starts level.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.camera.CameraController;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.config.GameConfig;
import com.belletra.jsbc.view2d.game.GoldPositionConfig;
import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

import java.util.Random;

/**
 * 赛道相机系统
 */
public final class CameraSystem extends GameComponent {
	private Camera camera;
	private Race race;
	private ControllerComponent controller;
	/** 当前摄影机旋转角度 */
	private float currentSpeed = 0f;
	/** 随机数，用于产生随机值 */
	private Random random;
	/** 晃动总时间 */
	private float shakeTime = -1;

	/**
	 * Builds a follow camera on the player car and publishes it through GameContext.camera, replacing
	 * any earlier one.
	 */
	public CameraSystem(Race race) {
		super(race.getContext());
		random = new Random(System.currentTimeMillis());

		SceneLoader ctx = race.getRaceData();
		ModelComponent playerModel;
		// Single-model mode follows the player entity; otherwise the first car is followed, and only
		// when cars exist.
		if (GameConfig.isSingleModelMode() == true) {
			playerModel =  (ModelComponent)ctx.player.getComponent(Component.ComponentType.MODEL3D);
		} else if (GameConfig.isCarModelEnabled() && ctx.npcCount > 0) {
			playerModel =(ModelComponent)ctx.cars[0].getComponent(Component.ComponentType.MODEL3D);
		} else {
			playerModel = null;
		}
		Debug2.checkNotNull(playerModel); // 绑定摄影机的赛车模型不应该为空
		CameraController controller = new CameraController(new Camera(),
				new SimpleVector(), new SimpleVector());
		controller.setViewMode(CameraController.ViewModeType.FOLLOW);// 设置摄影机对模型的观察模式。

		float startX = GoldPositionConfig.getStartX();
		float startY = GoldPositionConfig.getStartY();
		float endX = GoldPositionConfig.getEndX();
		float endY = GoldPositionConfig.getEndY();
		// 设置追逐目标以及摄影机与目标的位置关系。
		controller.followModel.attach(playerModel, endY, startX, startY, endX);

		GameContext.camera = controller;
		camera = GameContext.camera.getCamera();
		// The world renders through this camera from here on.
		getGameContext().getWorld().setCameraTo(camera);
		CameraSystem.this.race = race;
		// The steering angle is always read from the player entity, even when a different car's
		// model is followed.
		CameraSystem.this.controller = (ControllerComponent) race.getRaceData().player.getComponent(Component.ComponentType.CONTROLLER);
	}

	public final void update(long t) {
		GameContext.camera.update(t);

		// Smoothing and shake run only in START with camera input enabled; otherwise only the
		// controller update runs.
		if (GameContext.camera.isInputEnabled()
				&& race.getState() == Race.State.START) {
			// 平滑转动摄影机
			float degree = controller.angle;
			// Per-frame smoothing closes 10% of the gap to the steering angle: from 0 toward 0.3
			// it gives 0.03, then 0.057.
			currentSpeed = (degree - currentSpeed) * 0.1f + currentSpeed;

			camera.rotateCameraZ(currentSpeed);
			if (shakeTime > 0) {
				// Shake amplitude shrinks with the remaining time: at 800 it is 10 degrees, so
				// each axis gets a random offset within ±5 degrees; at 400 the offset is within
				// ±2.5.
				float shift = shakeTime * 0.0125f;
				float xrShift = (random.nextFloat() - 0.5f) * shift;
				camera.rotateCameraX((float) Math.toRadians(xrShift));
				float yrShift = (random.nextFloat() - 0.5f) * shift;
				camera.rotateCameraY((float) Math.toRadians(yrShift));
				float zrShift = (random.nextFloat() - 0.5f) * shift;
				camera.rotateCameraZ((float) Math.toRadians(zrShift));
				// Shaking stops once this count reaches zero or below, until startShake is called
				// again.
				shakeTime -= t;
			}
		}
	}

	@Override
	public final void detach() {
		super.detach();
	}

	@Override
	public final void onExit() {
		super.onExit();
		currentSpeed = 0f;
		shakeTime = -1f;
	}

	/** 震动摄影机 */
	public final void startShake() {
		shakeTime = 800f;
	}

}
