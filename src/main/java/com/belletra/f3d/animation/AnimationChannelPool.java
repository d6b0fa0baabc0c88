/*
 * Owns a fixed set of eight AnimationChannel objects, numbered 0 to 7 by their index, and applies
 * update, reset, pause and resume across all of them. resumeAll only restarts channels whose
 * paused flag is set, which pauseAll sets only on channels that were playing.
 */
package com.belletra.f3d.animation;

import android.util.Log;

/**
 * 动画通道池
 */
public final class AnimationChannelPool
{
	private AnimationChannel[] channels = new AnimationChannel[8];

	public AnimationChannelPool()
	{
		Log.d("ani", "AnimeChannel init");
		for (int i = 0; i < channels.length; ++i)
		{
			channels[i] = new AnimationChannel(i);
		}
	}

	/**
	 * 更新  通道池 上的所有通道
	 */
	public final void updateAll()
	{
		for (AnimationChannel channel : channels)
		{
			if (channel != null)
			{
				channel.update();
			}
		}
	}

	public final void resetAll()
	{
		for (AnimationChannel channel : channels)
		{
			if (channel != null)
			{
				channel.reset();
			}
		}
	}

	public final void pauseAll()
	{
		for (AnimationChannel channel : channels)
		{
			if (channel.isPlaying())
			{
				channel.pause();
			}
		}
	}

	public final void resumeAll()
	{
		for (AnimationChannel channel : channels)
		{
			if (channel.isPaused())
			{
				channel.play();
			}
		}
	}
}
