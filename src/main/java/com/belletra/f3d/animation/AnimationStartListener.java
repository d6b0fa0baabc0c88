package com.belletra.f3d.animation;

/**
 * "动画开始"事件监听接口
 */
public interface AnimationStartListener
{
}
