/*
 * The renderer drives this: init once per new FrameBuffer, update with elapsed milliseconds, then
 * reset and render on each drawn frame, plus pause, resume and resize hooks.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.ContextAware;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * 游戏逻辑接口。由用户实现，具体的游戏逻辑体现在这个类中。
 *
 */
public interface GameLogic extends ContextAware {

    void init();
	
	void update(long tick);
	
	void render(World world, FrameBuffer fb, long tick);

	/**
	 * 当游戏暂停时调用
	 */
	public void onPause();
	
	/**
	 * Surface尺寸改变后调用
	 */
	void onSurfaceResized();

	/**
	 * 游戏从暂停中恢复时调用
	 */
	void onResume();

    /** 每帧渲染前调用 */
    void reset();
}
