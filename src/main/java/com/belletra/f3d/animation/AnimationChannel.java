/*
 * Drives one skeletal animation on a target of type Animated3D or AnimatedGroup by turning
 * wall-clock time into a 0..1 progress value. Each update while the channel is playing moves
 * timeMs forward, or back when reversed, by the elapsed milliseconds times speed. It derives
 * progress from duration, animates skin, pose or both on the target with that progress and the
 * sequence number, then applies the animation. When the end (or, reversed, the start) is reached,
 * onComplete either restarts the run or stops the channel; pause, play and reset only change flags
 * that the next update reads.
 */
package com.belletra.f3d.animation;

import android.util.Log;

import junit.framework.Assert;

import raft.jpct.bones.Animated3D;
import raft.jpct.bones.AnimatedGroup;

/**
 * 动画通道
 */
public final class AnimationChannel
{
	private int sequence = -1;
	private float speed = 1.0F;
	/**
	 * startTime, endTime and duration are in seconds; update multiplies them by 1000 to compare
	 * them with timeMs, which is in milliseconds.
	 */
	private float startTime = 0.0F;
	private float endTime = 0.0F;
	private float duration = 0.0F;
	/**
	 * 1 animates skin, 2 pose, 3 pose then skin; any other value makes update throw while playing,
	 * including the -1 that reset leaves.
	 */
	private int type = -1;
	private Object target = null;

	/**
	 * While true, the next update seeds timeMs from startTime (or endTime when reversed) and
	 * starts the clock instead of adding elapsed time.
	 */
	private boolean firstFrame = true;
	private boolean looping = false;
	private float timeMs = 0.0F;
	private long startTimeMillis;
	private boolean playing = false;
	private int channelId = 0;
	private boolean paused = false;
	private int repeatCount = 1;
	private boolean reversed;
	private AnimationStartListener unusedListener;
	private AnimationEndListener endListener;
	private AnimationStartListener startListener;
	private NamedValue animationValue;

	AnimationChannel(int channelId)
	{
		this.channelId = channelId;
	}

	/**
	 * repeatCount is only decremented when not looping; with repeatCount 2 the first completion
	 * drops it to 1 and restarts, the second drops it to 0 and stops.
	 */
	private void onComplete()
	{
		if (looping || --repeatCount > 0)
		{
			playing = false;
			restart();
			playing = true;
		}
		else
		{
			playing = false;
		}
	}

	private void restart()
	{
		firstFrame = true;
		paused = false;
		timeMs = 0.0F;
	}

	/**
	 * channelId and animationValue are kept; the type, target and timing all return to their
	 * initial values, so the channel must be set up again before play.
	 */
	public final void reset()
	{
		restart();
		sequence = -1;
		speed = 1.0F;
		startTime = 0.0F;
		endTime = 0.0F;
		duration = 0.0F;
		type = -1;
		target = null;
		looping = false;
		timeMs = 0.0F;
		startTimeMillis = 0;
		playing = false;
		repeatCount = 1;
		reversed = false;
		repeatCount = 0;
		unusedListener = null;
		endListener = null;
		startListener = null;
	}

	public final boolean isPaused()
	{
		return paused;
	}

	public final boolean isPlaying()
	{
		return playing;
	}

	/**
	 * The paused flag makes the first update after play() restart the clock without adding the
	 * time spent paused.
	 */
	public final void pause()
	{
		playing = false;
		paused = true;
		Log.d("ani3", "channel " + channelId
				+ " pause: animated time is " + timeMs);
	}

	public final void play()
	{
		playing = true;
	}

	/**
	 * 更新动画时间、状态<br>
	 */
	final void update()
	{
		if (playing)
		{// 动画处于播放状态
			// 计算此动画的进度（时间）
			float progress;
			if (reversed)
			{
				Assert.assertTrue(speed > 0);
				if (firstFrame)
				{
					firstFrame = false;
					timeMs = endTime * 1000;
					startTimeMillis = System.currentTimeMillis();
				}
				else
				{
					// 判断有无暂停过
					if (paused)
					{// 暂停过
						paused = false;
						startTimeMillis = System.currentTimeMillis();
					}
					else
					{// 没有暂停过
						long now = System.currentTimeMillis();
						// Elapsed wall time is scaled by speed; at speed 2, 30 ms of real time
						// moves the animation 60 ms.
						float delta = speed * (now - startTimeMillis);
						timeMs -= delta;
						startTimeMillis = now;
					}
				}

				Assert.assertTrue(duration > 0);
				progress = timeMs / (duration * 1000);
				// Rewinding can push timeMs below 0, so progress is clamped to 0.
				if (progress < 0)
				{
					progress = 0.0F;
				}
				Assert.assertTrue(progress <= 1);
			}
			else
			{
				Assert.assertTrue(speed > 0);

				if (firstFrame)
				{// 是动画第一帧
					firstFrame = false;
					timeMs = startTime * 1000;
					startTimeMillis = System.currentTimeMillis();
				}
				else
				{// 不是第一帧

					// 判断有无暂停过
					if (paused)
					{// 暂停过
						Log.d("ani3", "channel: " + channelId
								+ " animation start form pause");
						Log.d("ani3", "channel: " + channelId
								+ " resumed animated time: " + timeMs);
						paused = false;
						startTimeMillis = System.currentTimeMillis();
					}
					else
					{// 没有暂停过
						long now = System.currentTimeMillis();
						float delta = speed * (now - startTimeMillis);
						timeMs += delta;
						startTimeMillis = now;
					}
				}

				Assert.assertTrue(timeMs >= 0);
				Assert.assertTrue(duration > 0);

				// Example: duration 2 s and timeMs 500 give progress 0.25; overshoot past the end
				// is clamped to 1.
				progress = timeMs / (duration * 1000);
				if (progress > 1.0F)
				{
					progress = 1.0F;
				}
				Assert.assertTrue(progress >= 0);
			}

			// 按  动画类型 播放动画
			switch (type)
			{
				case 1:
					if (target instanceof Animated3D)
					{
						((Animated3D) target).animateSkin(progress, sequence);
					}
					else if (target instanceof AnimatedGroup)
					{
						((AnimatedGroup) target).animateSkin(progress, sequence);
					}
					break;

				case 2:
					if (target instanceof Animated3D)
					{
						((Animated3D) target).animatePose(progress, sequence);
					}
					else if (target instanceof AnimatedGroup)
					{
						((AnimatedGroup) target).animatePose(progress, sequence);
					}
					break;

				case 3:
					if (target instanceof Animated3D)
					{
						((Animated3D) target).animatePose(progress, sequence);
						((Animated3D) target).animateSkin(progress, sequence);
					}
					else if (target instanceof AnimatedGroup)
					{
						((AnimatedGroup) target).animatePose(progress, sequence);
						((AnimatedGroup) target).animateSkin(progress, sequence);
					}
					break;
				default:
					throw new RuntimeException("Unsupport animation type: "
							+ type);				
			}

			if (target instanceof Animated3D)
			{
				((Animated3D) target).applyAnimation();
			}
			else if (target instanceof AnimatedGroup)
			{
				((AnimatedGroup) target).applyAnimation();
			}

			if (endListener != null)
			{
				// An end listener requires animationValue to be set, since its weight is read
				// here.
				float value = this.animationValue.getWeight();
				Assert.assertTrue(duration > 0);
				Assert.assertTrue(value > 0);
			}
			
			// 超过此动画的结束时间  则动画播放结束
			if (!reversed && duration * progress >= endTime)
			{
				timeMs = endTime * 1000;
				onComplete();
			}
			else if (reversed && duration * progress <= startTime)
			{
				timeMs = startTime * 1000;
				onComplete();
			}
		}
	}
}
