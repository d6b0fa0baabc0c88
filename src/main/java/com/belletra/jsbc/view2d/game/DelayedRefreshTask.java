/*
 * Meant for a background thread: it sleeps 300 ms, then posts a DelayedRefreshRunnable to the
 * given view so showGetGold runs on that view's UI thread.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

/**
	 * 休眠一段时间<br/>
	 * 在需要时刷新
	 */
	final class DelayedRefreshTask implements Runnable {

		/** FinishResultView */
		final FinishResultView owner;
		/** @Fields view : 需要刷新的View */
		private final View view;

		/**
		 * 构造函数
		 */
		DelayedRefreshTask(FinishResultView owner, View view) {
			this.owner = owner;
			this.view = view;
		}

		public void run() {
			try {
				// 休眠一段时间
				Thread.sleep(300);
			} catch (InterruptedException e) {
				// pass
			}
			// An interrupted sleep only cuts the pause short; the post still happens.
			view.post(new DelayedRefreshRunnable(this));
		}
	}
