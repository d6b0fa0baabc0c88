/*
 * Base for entity components. Each component reports a fixed ComponentType, and an Entity stores
 * it under that type and calls attach to record itself as owner. getContext and getComponent go
 * through the owner, so they need attach to have run first.
 */
package com.belletra.f3d.entity;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;

/**
 * 实体组件
 * 
 */
public abstract class Component implements ContextAware {
	private Entity owner;
	private boolean attached;
	
	/**
	 * 返回组件的类型
	 */
	public abstract ComponentType getComponentType();
	
	/**
	 * 重置组件的数据
	 */
	public void reset() {
	}
	
	/**
	 * @return 上下文
	 */
	public final GameContext getContext() {
		return owner.getContext();
	}

	/**
	 * 设置新的上下文，会抛出异常
	 */
	@Override
	public final void setContext(GameContext context) {
		// The context always comes from the owning entity, so a component's own context can never
		// be set.
		throw new RuntimeException("shouldn't call this!");
	}

	/**
	 * 获取拥有本组件的实体的引用
	 * @return 实体引用
	 */
	public final Entity getEntity() {
		return owner;
	}
	
	public final Component getComponent(ComponentType type) {
		return owner.getComponent(type);
	}

	
	protected void attach(Entity owner) {
		this.owner = owner;
		attached = true;
	}

	/**
	 * 组件类型，每个实体每种类型只有一个组件
	 */
	public enum ComponentType {
		MODEL3D, MOVE, WAYPOINT, COLLISION, CONTROLLER, AI, BUFF, EFFECT, PRIZE, SCORE, TIME
	}
}
