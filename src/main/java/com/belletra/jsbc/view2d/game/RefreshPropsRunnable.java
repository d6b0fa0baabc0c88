/*
 * Redraws only the speed-up button (type 1) on the HUD held by its DelayedSpeedUpRefreshTask
 * owner; it touches views, so it must run on the UI thread.
 */
package com.belletra.jsbc.view2d.game;

/** 延迟刷新 道具按钮 */
final class RefreshPropsRunnable implements Runnable {
	final DelayedSpeedUpRefreshTask owner;

	RefreshPropsRunnable(DelayedSpeedUpRefreshTask owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.hud.refreshProps(1);
	}
}
