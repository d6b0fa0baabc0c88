package com.belletra.f3d.components;

import android.view.MotionEvent;

import com.belletra.f3d.context.ContextAware;

/**
 * 接收触碰事件的场景控制器
 */
public interface TouchHandler extends ContextAware {
    /**
     * @return 事件是否已被处理
     */
    public boolean handleTouch(MotionEvent event);
}
