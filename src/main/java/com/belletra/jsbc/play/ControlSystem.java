/*
 * Turns player input into steering for the player car. In sensor mode (controller mode 0),
 * accelerometer tilt sets the wheel angle plus a move direction and multiplier. In touch mode (1),
 * holding the left or right half of the screen sets the direction, while update ramps the wheel
 * angle and recenters it on release. Both paths write the shared controller angle, which the
 * camera reads. The accelerometer listener is registered when the race starts moving and on
 * resume, and dropped on pause, exit and detach. sensorRefs keeps it to a single registration.
 */
package com.belletra.jsbc.play;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.core.GameComponent;
import com.belletra.jsbc.config.ExtConfigLoader;
import com.belletra.jsbc.screen.ScreenInfo;
import com.belletra.jsbc.view2d.init2d.PlayerData;

public final class ControlSystem extends GameComponent implements SensorEventListener {
	/**
	 * Cached at construction; touches left of its integer half steer left.
	 */
	private int screenWidth;
	private ControllerComponent controller;
	private SensorManager sensorManager;
	private MoveComponent moveComponent;
	/** 加速度传感器 */
	private Sensor accelerometer;
	/** 连续按住左右方向键的时间 */
	private long holdTime = 0;
	/**
	 * Dead zone in degrees: tilts at or below it clear steering. This default is replaced by the
	 * configured value in the constructor.
	 */
	private float startAngle = 6f;
	/**
	 * Configured degrees that divide the tilt when the sensor steering multiplier is computed.
	 */
	private float maxRotate;
	/**
	 * 轮胎最大旋转角度
	 */
	private static final float MAX_ROTATE = (float) Math.toRadians(35);
	/**
	 * 手指是否在屏幕上按下
	 */
	private boolean touchDown = false;
	/**
	 * Set by detach so sensor callbacks arriving afterwards are ignored.
	 */
	private boolean disposed;
	/** 传感器转动的角度 */
	private float currentAngle;
	/**
	 * 已注册传感器的次数
	 */
	private int sensorRefs = 0;
	/** 转向倍率系数 */
	private float rotateMultiplier;

	public ControlSystem(Context context, Entity entity) {
		super(entity.getContext());
		controller = (ControllerComponent) entity.getComponent(Component.ComponentType.CONTROLLER);
		moveComponent = (MoveComponent) entity.getComponent(Component.ComponentType.MOVE);
		screenWidth = ScreenInfo.screenWidth;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// Operation mode comes from player data, and the steering tuning comes from the external
		// config loader.
		int mode = PlayerData.operationMode;
		float rotateMulti = ExtConfigLoader.rotateMultiplier;
		float starDeg = ExtConfigLoader.startRotateDegree;
		float maxDeg = ExtConfigLoader.maxRotateDegree;

		controller.mode = mode;
		rotateMultiplier = rotateMulti;
		startAngle = starDeg;
		maxRotate = maxDeg;

		Logger.log("control", "added rotate mulit: " + rotateMultiplier);
		Logger.log("control", "start rotate degree: " + startAngle);
		Logger.log("control", "max rotate degree: " + maxRotate);
	}

	/** 注册加速器传感器 */
	private void registerSensor() {
		// Keeps the listener from being registered twice when both startMoving and onResume run.
		if (sensorRefs == 0) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
			sensorRefs++;

			Logger.log("sensor", "addSensor: " + sensorRefs);
		} else {
			Logger.log("sensor", "addSensor: has added! no add again!");
		}
	}

	/**
	 * Direction 0 means no turn, and a multiplier of 1 is neutral.
	 */
	private void resetSteering() {
		moveComponent.moveMode = 0;
		moveComponent.multiplier = 1.0f;
	}

	/** 注销加速器传感器 */
	private void unregisterSensor() {
		if (sensorRefs > 0) {
			sensorRefs--;
			sensorManager.unregisterListener(this, accelerometer);
			sensorManager.unregisterListener(this);
			Logger.log("sensor", "removeSensor: " + sensorRefs);
		}
	}

	public final void setMode(int mode) {
		controller.mode = mode;
		
		// Clears any turn left from the previous mode so the car does not keep steering after a
		// switch.
		resetSteering();
	}

	public final void update(long t) {
		// 车轮旋转角度（仅触屏模式）
		if (controller.mode == 1) {
			// moveMode: 1 向左，2 向右
			if (moveComponent.moveMode == 1) {
				// The ramp factor falls from 3.5 at the start of a hold to a floor of 1 after 2.5
				// seconds, and its fourth power sets the turn rate. At holdTime 0 with a 16 ms
				// frame the angle moves 150.06*16*6.2832e-06 ≈ 0.0151 rad, about 150 times the
				// rate of a long hold.
				float time = 3.5f - holdTime * 0.001f;
				if (time < 1) {
					time = 1;
				}

				float accel = time * time * time * time;
				holdTime += t;
				// Turning stops adding once the angle reaches the 35-degree limit, about 0.611
				// rad.
				if (controller.angle > -MAX_ROTATE) {
					controller.angle -= accel * t * 6.2832e-06;

				}
			} else if (moveComponent.moveMode == 2) {
				float time = 3.5f - holdTime * 0.001f;
				if (time < 1) {
					time = 1;
				}

				float accel = time * time * time * time;
				holdTime += t;
				if (controller.angle < MAX_ROTATE) {
					controller.angle += accel * t * 6.2832e-06;
				}
			} else {
				// Resetting the hold time means the next press starts with the fast ramp again.
				holdTime = 0;
				// 按速度让轮胎回正
				if (Math.abs(controller.angle) > 0.001F) {
					if (controller.angle > 0) {
						// Recenters at a rate proportional to speed: speed 400 over a 16 ms frame
						// removes 400*16/400000 = 0.016 rad, and the clamp stops it crossing zero.
						controller.angle -= moveComponent.speed * t / 400000f;
						if (controller.angle < 0) {
							controller.angle = 0;
						}
					} else {
						controller.angle += moveComponent.speed * t / 400000f;
						if (controller.angle > 0) {
							controller.angle = 0;
						}
					}
				}
			}
		}
	}
	
	public final boolean onTouch(MotionEvent event) {
		boolean processed = false;
		// 如果根据配置，使用触屏控制，则接受触屏事件
		if (controller.mode != 1) {
			Logger.log("ctrl", "use sensor, ingore touch");
			// Returning false leaves the event unconsumed while sensor mode is active.
			return false;
		}
		// 按下时记录触摸状态
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDown = true;
			// Only the DOWN action reports the event as processed; MOVE events still steer but
			// return false.
			processed = true;
		}
		// 抬起之后要执行的动作
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchDown = false;
			moveComponent.moveMode = 0;
			Logger.log("ctrl", "touch up");
		} else if (touchDown) {
			boolean left;
			// A touch exactly on the middle counts as right.
			if (event.getX() < (screenWidth / 2)) {
				left = true;
			} else {
				left = false;
			}
			// Direction codes match update: 1 is left, 2 is right. The multiplier set below grows
			// with speed and reaches 0.57 at speed 800.
			if (left) {
				moveComponent.moveMode = 1;
			} else {
				moveComponent.moveMode = 2;
			}
			// 触屏操作时的转向倍率
			moveComponent.multiplier = 0.57f * moveComponent.speed / 800;
		}
		return processed;
	}

	/** 当传感器监视的数据发生了变化时，调用 */
	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Ignored after detach and whenever touch mode is active.
		if (disposed || controller.mode != 0) {
			return;
		}

		// 判断传感器类型
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			// Dividing y by ±10, close to gravity in m/s², gives roughly the sine of the tilt. The
			// sign of z flips the divisor so the direction holds whether the device faces up or
			// down.
			int pn = event.values[2] >= 0 ? 1 : -1;
			float p = 10 * pn;
			float y = event.values[1];
			float r = y / p;

			// 限制在 asin 的定义域内
			if (r >= 1.0f) {
				r = 0.999f;
			} else if (r <= -1.0f) {
				r = -0.999f;
			}
			// Example: y = 5 with z ≥ 0 gives r = 0.5, then 30 degrees, then an angle of about
			// 0.524 rad, which is under the 35-degree cap.
			double sensor = (float) Math.asin(r);
			sensor = (float) Math.toDegrees(sensor);
			// 设置车轮旋转角度
			controller.angle = (float) Math.toRadians(sensor);
			// Only the wheel angle is capped; the degree value in sensor stays uncapped and feeds
			// the multiplier below.
			if (controller.angle > 0 && controller.angle > MAX_ROTATE) {
				controller.angle = MAX_ROTATE;
			} else if (controller.angle < 0 && controller.angle < -MAX_ROTATE) {
				controller.angle = -MAX_ROTATE;
			}
			currentAngle = Math.abs((float) sensor);
			// Tilts within startAngle degrees count as level and clear any steering.
			boolean isLock = currentAngle > startAngle;

			if (!isLock) {
				resetSteering();

			} else {
				float degree = currentAngle;
				moveComponent.multiplier = 1;
				Debug2.checkTrue(degree >= startAngle);
                // The multiplier grows linearly with tilt: with maxRotate 30 and rotateMultiplier
                // 1, a 15-degree tilt gives 15/30*2 = 1.
                moveComponent.multiplier = degree/maxRotate*(rotateMultiplier+ 1);
				// A negative tilt steers left (1) and a positive tilt steers right (2), matching
				// the touch codes.
				if (sensor < 0) {
					moveComponent.moveMode = 1;
				} else {
					moveComponent.moveMode = 2;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void detach() {
		// After detach the system cannot be reused because its references are cleared.
		super.detach();
		disposed = true;// 控制系统已销毁
		unregisterSensor();
		setContext(null);
		sensorManager = null;
		accelerometer = null;
		moveComponent = null;
		controller = null;
	}

	@Override
	public final void onPause() {
        Logger.log("Woo3d", "controlSystem on pause");
		// Dropping the sensor and any held touch stops the car turning while paused.
		unregisterSensor();
		touchDown = false;
		moveComponent.moveMode = 0;
	}

	@Override
	public final void onResume() {
		Logger.log("Woo3d", "controlSystem on resume");
		registerSensor();
	}

	@Override
	public final void onExit() {
		currentAngle=0.0F;
		moveComponent.moveMode = 0;
		moveComponent.multiplier = 1;
		unregisterSensor();
		// The count is zeroed outright so the next startMoving registers the listener afresh.
		sensorRefs=0;
		controller.angle = 0.0f;
	}

	public final void startMoving() {
		Logger.log("Woo3d", "move start");
		// Called from Race.start, so the sensor is only listened to once the race begins.
		registerSensor();
	}
}
