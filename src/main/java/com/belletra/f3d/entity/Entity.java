package com.belletra.f3d.entity;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug2;

import java.util.HashMap;

/**
 * 基于组件的实体，各个功能（模块）以组件的方式作用在游戏对象上。
 * 
 */
public final class Entity implements ContextAware {
	/**
	 * 实体所拥有的组件，每种组件只有一个，因此采用map来存储
	 */
	private HashMap components = new HashMap(16);
	/**
	 * 实体的名字
	 */
	private String name;
	/**
	 * 上下文
	 */
	private GameContext context;

	/**
	 * 构造器，私有实现
	 * @param name 名字
	 * @param context 上下文
	 */
	private Entity(String name, GameContext context) {
		this.name = name;
		this.context = context;
	}

	/**
	 * 创建一个游戏实体，工厂方法
	 * @param name 游戏实体的名字
	 * @param context 上下文
	 * @return 游戏实体
	 */
	public final static Entity create(String name, GameContext context) {
		return new Entity(name, context);
	}

	/**
	 * 返回上下文
	 * @return 上下文
	 */
	public final GameContext getContext() {
		return this.context;
	}

	/**
	 * 返回本实体所关联了某种特定类型的组件
	 * @param type 组件类型
	 * @return 组件
	 */
	public final Component getComponent(Component.ComponentType type) {
		// Returns null when no component of this type was added.
		return (Component) components.get(type);
	}

	/**
	 * 设置关联的上下文
	 * @param context 上下文
	 */
	@Override
	public final void setContext(GameContext context) {
		// Components read their context through the entity, so this changes it for every attached
		// component.
		this.context = context;
	}

	/**
	 * 关联一个新的组件
	 * @param c 新的组件
	 */
	public final void addComponent(Component c) {
		// 得到组件类型
		final Component.ComponentType type = c.getComponentType();

		// The type is the map key, so a null type is rejected before storing.
		if (type == null) {
			throw new RuntimeException("组件类型为null! ");
		}

		// 如果已经存在相同类型的组件，则抛出异常，表示不能添加
		if (components.containsKey(type)) {
			// Only one component per type; a second one is rejected rather than replacing the
			// first.
			throw new RuntimeException("已经添加过相同类型的的组件了： " + c.getComponentType());
		}

		//关联新的组件
		components.put(type, c);
		//通知组件它现在已经加入一个实体了
		c.attach(this);
		// More than sixteen components fail this check.
		Debug2.checkTrue(components.size() <= 16);
	}

	/**
	 * 设置实体的名字
	 * @param name 名字
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取实体的名字
	 * @return 实体名字
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 返回实体的名字
	 */
	@Override
	public final String toString() {
		return this.name;
	}
}
