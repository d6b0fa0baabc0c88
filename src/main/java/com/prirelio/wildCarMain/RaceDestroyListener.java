/*
 * Ends the current race by calling RaceManager.destroyCurrent when the game context disposes this
 * listener; the activity passed in is kept in a field.
 */
package com.prirelio.wildCarMain;

import com.belletra.f3d.context.GameDisposable;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.play.RaceManager;

/**
 * 比赛销毁事件监听
 */
final class RaceDestroyListener implements GameDisposable
{
	final RaceActivity activity;

	RaceDestroyListener(RaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void dispose()
	{
		Logger.debug("Woo3d","entry destroy listener");
		RaceManager.destroyCurrent();
	}
}
