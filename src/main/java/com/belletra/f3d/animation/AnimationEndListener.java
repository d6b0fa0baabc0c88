package com.belletra.f3d.animation;

/**
 * "结束"事件的监听接口
 */
public interface AnimationEndListener
{
}
