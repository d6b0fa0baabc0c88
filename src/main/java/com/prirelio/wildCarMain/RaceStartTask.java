package com.prirelio.wildCarMain;

import com.belletra.jsbc.loading.LoadingTask;

/**
 * 比赛开始任务
 */
final class RaceStartTask implements Runnable
{
	final RaceActivity activity;

	RaceStartTask(RaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// The loading screen is hidden first; the 2D view must be attached before the guide shows.
		LoadingTask.hide();
		RaceActivity.show2DView();
		RaceActivity.showGuide();
	}
}
