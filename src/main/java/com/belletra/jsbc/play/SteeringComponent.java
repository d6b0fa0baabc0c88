/*
 * Per-frame steering and movement for one car entity. setTurnDirection sets the turn mode on the
 * entity's move component. update accelerates the car, adds to a running yaw angle and blends the
 * new forward step with the previous one. It then checks the step through the model and, on
 * impact, turns the car away, redirects the step along the wall and slows it before moving. State
 * carried between frames: the yaw angle, the previous step, the last impact angle and a one-frame
 * damping override. onExit clears all of it and resets the entity's model, move and waypoint
 * components.
 */
package com.belletra.jsbc.play;

import android.util.Log;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.core.GameComponent;
import com.belletra.jsbc.config.ExtConfigLoader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 转向组件
 * 
 */
public final class SteeringComponent extends GameComponent {

	protected static float TURN_SMOOTH_MIN = 0.05f;
	protected static float TURN_SMOOTH_MAX = 0.15f;
	protected static float BRAKE_FACTOR = 0.3f;
	protected static float DRIFT_FACTOR = 0.9f;
	protected static float ZERO_OFFSET = 0f;

	private float mRotationSpeed = 0;// 转向旋转速度
	private float mTotalTurnY = 0;// 总的转向角度
	private float mSpare = 0;
	private SimpleVector mMoveVector = new SimpleVector(); // 移动变量
	private float mMoveDamping = 0;
	private float mLastAngle = 0;// 车子与障碍物的角度
	private long mStartTime = 0; // 开始时间

	private ComCollision mComCollision;
	private ModelComponent mComModel3d;
	private MoveComponent mComMove;
	private WayPointComponent mComWayPoint;

    private boolean stopped;

	private Object3D model;

	// 碰撞相关变量
	private SimpleVector mBumpSide = new SimpleVector();
	private SimpleVector temp = new SimpleVector();
	private SimpleVector local = new SimpleVector();

	protected SimpleVector mDirection = new SimpleVector();
	protected float mAmount = 0;
	private SimpleVector mForward = SimpleVector.create(0.0f, 0.0f, 1.0f);

	// 移动监听接口
	private MoveListener moveListener;

	// 平滑操作变量
	private SimpleVector smooth;

	/**
	 * Components are fetched once here, so the entity must already hold its move, model and
	 * collision components (waypoints only in the normal race); a missing model component fails
	 * at getModel.
	 */
	public SteeringComponent(Entity entity) {
		super(entity.getContext());
		mComMove = (MoveComponent) entity
				.getComponent(ComponentType.MOVE);
		mComModel3d = (ModelComponent) entity
				.getComponent(ComponentType.MODEL3D);
		mComCollision = (ComCollision) entity
				.getComponent(ComponentType.COLLISION);
		model = mComModel3d.getModel();
		mComWayPoint = (WayPointComponent) entity
				.getComponent(ComponentType.WAYPOINT);
		stopped = false;
	}

	/**
	 * Unmatched codes are ignored. 38700 flips the enable flag on each call, so two calls restore
	 * it.
	 */
	public final void setTurnDirection(int direciont) {
		switch (direciont) {
		case 38700:
			// 切换移动开关
			mComMove.setEnabled(!mComMove.isEnabled());
			break;
		case 38800:
			// 左转
			mComMove.moveMode = 2;
			break;
		case 38801:
			// 右转
			mComMove.moveMode = 1;
			break;
		case 38802:
			// 直行
			mComMove.moveMode = 0;
			break;
		default:
			break;
		}
	}

	public final void update(long deltaMillis) {
		// While move is disabled the frame does nothing and all carried state is kept.
		if (mComMove.isEnabled()) {

			// 加速
			mComMove.accelerate(deltaMillis);

			if (mComMove.moveMode != 0) {
				// 模式2向负方向转，其余向正方向转
				mRotationSpeed = (mComMove.moveMode == 2 ? -1 : 1)
						* mComMove.drag;

				// Yaw step in radians. With deltaMillis 20, drag 1.5 and multiplier 2 it is 20 ×
				// 0.001 × 1.5 × 2 = 0.06, negated in mode 2.
				mComMove.damping = deltaMillis * 0.001f * mRotationSpeed
						* mComMove.multiplier;
				mTotalTurnY += mComMove.damping;
				Log.i("devlog", "mRotationSpeed = " + mRotationSpeed
						+ ", mComMove.turnAngle = " + mComMove.damping);

				// 记录开始时间后的三秒内，转向角度限制在±50度以内
				if (mStartTime != 0) {
					if ((System.currentTimeMillis() - mStartTime) < 3000) {
						if (mTotalTurnY >= Math.toRadians(50)) {
							mTotalTurnY = (float) Math.toRadians(50);
						}
						if (mTotalTurnY <= Math.toRadians(-50)) {
							mTotalTurnY = (float) Math.toRadians(-50);
						}
					} else {
						mStartTime = 0;
					}
				}
			} else {

				mRotationSpeed = 0;
			}

			WayPointComponent wpc = mComWayPoint;
			// 清除之前的变换
			mComModel3d.clearRotation();
			// 车子转向变换
			mComModel3d.rotateY(mTotalTurnY);
			mComModel3d.position.y = mTotalTurnY;

			// 车子移动距离相关操作
			if (smooth == null) {
				// smooth is null on the first frame and after onExit. It is seeded with the
				// current heading step, so the first blend has no lag.
				smooth = mComModel3d.getZAxis();
				smooth.scalarMul(mComMove.speed * deltaMillis * 0.001f);
			}

			// 移动小车逻辑
			mMoveVector = mComModel3d.getZAxis();
			mMoveVector.scalarMul(mComMove.speed * deltaMillis * 0.001f);

			// mx is normally the configured damping. After an impact it is 0.4 for exactly the
			// next frame, then the override is cleared.
			float mx = ExtConfigLoader.moveDamping;
			if (mMoveDamping != 0) {
				mx = mMoveDamping;
				mMoveDamping = 0.0f;
			}

			// The step becomes (1 − mx)·new + mx·previous. With mx 0.4, new (0,0,10) and previous
			// (0,0,5) it is (0,0,8). Negative speed skips the blend.
			if (mComMove.speed >= 0) {
				mMoveVector.scalarMul((1 - mx));
				smooth.scalarMul(mx);
				mMoveVector.add(smooth);
			}

			model.enableLazyTransformations();

			// 碰撞检测
			if (mComCollision.enabled) {
				// Clears flags left from the previous frame's impact. enabled is raised below only
				// on contact, so this reset runs only on the frame after one.
				mComCollision.hitPoint.set(0, 0, 0);
				mComCollision.hitNormal.set(0, 0, 0);
				mComCollision.enabled = false;
				mComCollision.active = false;
				mComCollision.stuck = false;
				mComCollision.collided = false;
				mComCollision.sliding = false;
				mComCollision.grounded = false;
			}

			if (moveListener != null) {
				moveListener.onBeforeMove();
			}

			// 3D模型的的碰撞检测
			SimpleVector col = model.b(mMoveVector, mComCollision.halfExtents);

			if (moveListener != null) {
				moveListener.onAfterMove();
			}

			// 是否在碰撞状态
			if (col.equals(mMoveVector)) {
				// A clear step forgets the last impact angle, so the next impact starts a fresh
				// comparison.
				mLastAngle = 0;
			} else {
				mComCollision.enabled = true;
				// 如果碰撞状态不处于，和滑动状态和卡住状态
				if (!mComCollision.collided && !mComCollision.stuck
						&& !mComCollision.sliding) {
					// 那么处于地面接触状态
					mComCollision.grounded = true;
				}

				// The requested vertical motion is kept; only the horizontal part comes from the
				// checked result.
				col.y = mMoveVector.y;

				// 碰撞是否在地面之上
				if (!mComCollision.collided && mComCollision.grounded) {
					mMoveVector.set(col);
				} else if (mComCollision.collided) {
					mBumpSide.set(mComCollision.hitNormal);
					float magnitude = mMoveVector.length();
					mMoveVector = mMoveVector.normalize();

					mBumpSide.y = 0;
					mBumpSide = mBumpSide.normalize();
					SimpleVector reversed = SimpleVector.create(mMoveVector);
					reversed.scalarMul(-1);

					// The sign of the cross product's y shows which side was hit, and that picks
					// the turn direction below.
					if (reversed.calcCross(mBumpSide).y > 0) {
						mComCollision.active = true;
					} else {
						mComCollision.active = false;
					}

					float angle = (float) Math.toDegrees(reversed.calcAngle(mBumpSide));

					Log.i("devlog", "-------------------------");
					Log.i("devlog", "angle: " + angle);

					if (mLastAngle == 0) {
						mLastAngle = angle;
					}
					// The turn-away fires only while the impact angle does not grow. For example,
					// 40° after 50° adds 70 − 40 + 15 = 45° of yaw, subtracted when active. A
					// larger angle only updates mLastAngle.
					if (mLastAngle >= angle) {
						if (mComCollision.active) {
							mTotalTurnY -= Math.toRadians(70 - angle);
							mTotalTurnY -= Math.toRadians(15);
							Log.i("devlog", "collision left mTotalTurnY = "
									+ mTotalTurnY);
						} else {
							mTotalTurnY += Math.toRadians(70 - angle);
							mTotalTurnY += Math.toRadians(15);
							Log.i("devlog", "collision right mTotalTurnY = "
									+ mTotalTurnY);
						}
					} else {
						mLastAngle = angle;
					}

					Log.i("devlog", "ma angle 2: " + mLastAngle);

					mMoveVector.add(mBumpSide);
					mMoveVector = mMoveVector.normalize();

					Log.i("devlog",
							"mComCollision.collisionOnLeft: "
									+ mComCollision.active);

					// The unit direction of heading plus wall normal is scaled by
					// magnitude·640/maxSpeed, so a step of length 2 with maxSpeed 320 becomes
					// length 4.
					mMoveVector.scalarMul(magnitude * 800f * 0.8f
							/ mComMove.maxSpeed);

					// 碰撞后的阻力
					mMoveDamping = 0.4f;

					// Speed drops by 1% per millisecond: a 16 ms frame loses 16%. A frame of 100
					// ms or more reaches zero or below, which the clamp catches.
					mComMove.speed -= mComMove.speed * 0.1f * deltaMillis * 0.1;
					if (mComMove.speed < 0) {
						Logger.log("Woo3d", "error collision speed: "
								+ mComMove.speed);
						mComMove.speed = 0;
					}
				}
			}

			model.disableLazyTransformations();
			// 移动
			mComMove.move(mMoveVector);
			// 更新当前位置
			smooth = mMoveVector;
		}
	}

	/**
	 * @param moveListener
	 *            the moveListener to set
	 */
	public final void setListener(MoveListener moveListener) {
		this.moveListener = moveListener;
	}

	@Override
	public final void onExit() {
		Logger.log("Woo3d", "move stop");

		mComCollision.active = false;
		mTotalTurnY = 0;
		// A null smooth makes the next update reseed the blend from the current heading.
		smooth = null;
		mComCollision.hitNormal.set(0, 0, 0);
		mBumpSide.set(0, 0, 0);
		mRotationSpeed = 0;
		mMoveVector.set(0, 0, 0);
		mLastAngle = 0;
		mMoveDamping = 0;
		mStartTime = 0;

		mComModel3d.reset();
		mComMove.reset();
		// the gold race player has no waypoints
		if (mComWayPoint != null) {
			mComWayPoint.reset();
		}

		stopped = false;
	}

	public final void recordStartTime() {
		// Opens the 3-second ±50° yaw clamp window, measured from wall-clock time.
		mStartTime = System.currentTimeMillis();
	}
}
