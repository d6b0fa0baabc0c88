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
		// The loading screen is hidden first; initRace must run before preRace.
		LoadingTask.hide();
		activity.initRace();
		activity.preRace();
	}
}
