/*
 * Second step of a delayed show: posted by DelayedShowTask, it runs on the view's UI thread and
 * calls the owner's showNowResult.
 */
package com.belletra.jsbc.view2d.game;

/**
	 * 步骤2<br/>
	 * 在需要时刷新
	 */
	final class DelayedShowRunnable implements Runnable {

		/** 外部类的实例 */
		final DelayedShowTask task;

		/**
		 * 构造函数
		 */
		DelayedShowRunnable(DelayedShowTask task) {
			this.task = task;
		}

		public void run() {
			task.owner.showNowResult();
		}

	}
