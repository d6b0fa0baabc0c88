/*
 * Second step of a delayed refresh: posted by DelayedRefreshTask, it runs on the view's UI thread
 * and calls the owner's showGetGold.
 */
package com.belletra.jsbc.view2d.game;

/**
	 * 步骤2<br/>
	 * 在需要时刷新
	 */
	final class DelayedRefreshRunnable implements Runnable {

		/** 外部类的实例 */
		final DelayedRefreshTask task;

		/**
		 * 构造函数
		 */
		DelayedRefreshRunnable(DelayedRefreshTask task) {
			this.task = task;
		}

		public void run() {
			task.owner.showGetGold();
		}

	}
