/*
 * Moves an entity's model by speed-based steps. attach looks up the entity's ModelComponent, so
 * that component must be added to the entity first or attach throws. Each frame, accelerate raises
 * speed up to maxSpeed, and advance, computeStep, moveTowards or decelerate turn speed and the
 * time slice into a translation of the model. setParams records the starting acceleration and
 * maxSpeed that reset restores.
 */
package com.belletra.f3d.entity;

import com.belletra.f3d.debug.Debug2;
import com.threed.jpct.SimpleVector;

/**
 * 移动组件
 * 
 */
public final class MoveComponent extends Component {
	/**
	 * 当前的加速度
	 */
	public float acceleration;
	/**
	 * 原始的最大速度
	 */
	public float initialMaxSpeed;
	/**
	 * 原始的加速度
	 */
	public float initialAcceleration;
	/**
	 * 速度阻尼
	 */
	public float damping;
	/**
	 * 最大速度
	 */
	public float maxSpeed;
	/**
	 * 阻力
	 */
	public float drag;
	/**
	 * 当前速度
	 */
	public float speed;
	/**
	 * 基本速度
	 */
	private float baseSpeed;
	/**
	 * 速乘数
	 */
	public float multiplier = 1;
	/**
	 * 移动模式
	 */
	public int moveMode = 0;
	/**
	 * 所关联的模型组件
	 */
	private ModelComponent model;

	// 辅助变量
	private SimpleVector step = new SimpleVector();
	private SimpleVector direction = new SimpleVector();

	private SimpleVector velocity = new SimpleVector();

	/**
	 * 设置本次移动的参数
	 * @param acceleration 当前加速度
	 * @param maxSpeed 最大速度
	 * @param drag 阻力
	 */
	public final void setParams(float acceleration, float maxSpeed, float drag) {
		this.acceleration = acceleration;
		this.maxSpeed = maxSpeed;
		this.initialMaxSpeed = maxSpeed;
		this.initialAcceleration = acceleration;
		this.drag = drag;
	}
	
	/**
	 * 加速
	 * @param timeSlice 时间片长
	 */
	public final void accelerate(long timeSlice) {
		// timeSlice is in milliseconds: with acceleration 20 and a 50 ms slice, speed grows by
		// 20*50*0.001 = 1 and is then capped at maxSpeed.
		speed += acceleration * timeSlice * 0.001f;

		if (speed > maxSpeed) {
			speed = maxSpeed;
		}
	}

	@Override
	protected final void attach(Entity owner) {
		super.attach(owner);
		// 取得所关联的3D模型组件
		model = (ModelComponent) getComponent(ComponentType.MODEL3D);
		if (model == null) {
			throw new RuntimeException("Need to add a component of ComModel to this entity to enable ComMove!Entity: " + getEntity().getName());
		}
	}
	
	public final void move(SimpleVector v) {
		model.translate(v);
	}
	
	/**
	 * 按当前速度沿给定方向步进
	 * @param out 步进方向
	 * @param timeSlice 时间片长
	 */
	public final void computeStep(SimpleVector out, long timeSlice) {
		out.normalize(step);
		// Step length is (baseSpeed + speed) times the slice in seconds: speed 10 over 100 ms with
		// baseSpeed 0 moves 1 unit along the normalized direction.
		step.scalarMul((baseSpeed + speed) * timeSlice * 0.001f);
		model.translate(step);
	}

	private boolean enabled = true;

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void decelerate(long timeSlice) {
		model.getZAxis(step);
		// Moves the model backwards along its Z axis by the current speed; speed itself is left
		// unchanged.
		step.scalarMul(-speed * timeSlice * 0.001f);
		model.translate(step);
	}
	
	public final void moveTowards(SimpleVector target, long timeSlice) {
		Debug2.checkNotNull(target);
		Debug2.checkNotNull(model);

		SimpleVector vec = step;
		// 计算到实体目标位置的方向
		vec.set(target);
		vec.sub(model.getWorldPosition());

		// The model is turned to face the target, keeping its current Y axis as up, before
		// accelerating and stepping toward it.
		model.setOrientation(vec, model.getYAxis(direction));

		// 更新加速度和速度
		this.accelerate(timeSlice);
		this.computeStep(vec, timeSlice);
	}
	
	/**
	 * 前进
	 * @param timeSlice 时间片长
	 * @return 步长
	 */
	public final SimpleVector advance(long timeSlice) {
		model.getZAxis(step);
		step.scalarMul((speed + baseSpeed) * timeSlice * 0.001f);
		model.translate(step);
		// Returns the shared step buffer, which the next advance, computeStep, decelerate or
		// moveTowards call overwrites.
		return step;
	}

	@Override
	public final ComponentType getComponentType() {
		return ComponentType.MOVE;
	}

	@Override
	public final void reset() {
		this.speed = 0;
		this.enabled = true;

		this.maxSpeed = this.initialMaxSpeed;
		this.acceleration = this.initialAcceleration;
		this.velocity.set(0, 0, 0);
	}

}
