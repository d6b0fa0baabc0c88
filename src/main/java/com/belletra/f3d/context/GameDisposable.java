/*
 * Callback passed to GameController.destroyInMainThread, which runs it during teardown.
 */
package com.belletra.f3d.context;

/**
 * 游戏销毁时在GL线程中回调
 */
public interface GameDisposable {
    public void dispose();
}
