/*
 * Background delay that posts a RefreshPropsRunnable to the HUD's view after half a second.
 */
package com.belletra.jsbc.view2d.game;

/** 延迟后刷新加速道具按钮 */
final class DelayedSpeedUpRefreshTask implements Runnable {
	final GameHud hud ;
	DelayedSpeedUpRefreshTask(GameHud hud) {
		this.hud = hud;
	}

	/**
	 * Meant for a background thread: waits 500 ms, then posts a speed-up refresh. An interrupt
	 * only cuts the wait short.
	 */
	public final void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {

		}
		// The view can be gone by the end of the wait; in that case no refresh is posted.
		if(hud.view != null)
		{
			hud.view.post(new RefreshPropsRunnable(this));
		}
		
	}
}
