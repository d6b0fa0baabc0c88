/*
 * Initializes from an Android context and reports through an InitCallback.
 */
package com.belletra.f3d.components;

import android.content.Context;

/**
 * 初始化游戏上下文.
 * 
 */
public interface ContextInitializer {
    public void initialize(Context context, InitCallback callback);
}
