package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.belletra.f3d.debug.Logger;

/**
 * 音乐播放器
 */
public final class MusicPlayer
{

	/**
	 * 单例
	 */
	private static MusicPlayer instance = null;

	/**
	 *  总开关
	 */
	private boolean enabled = true;

	private MediaPlayer mediaPlayer;

	private Context context;

	/**
	 * 构造<br>
	 * @param context
	 */
	private MusicPlayer(Context context)
	{
		this.context = context;
	}
	
	/**
	 * 创建单例  单例 <br>
	 * @param context	上下文 
	 */
	public static void createSingleton(Context context)
	{
		// Later calls are ignored, so the first context is the one kept.
		if (instance == null)
		{
			instance = new MusicPlayer(context);
		}
	}

	/**
	 * 得到单例的唯一实例 <br> 
	 * @return 单例的唯一实例
	 */
	public static MusicPlayer getInstance()
	{
		// Throws until createSingleton has been called.
		if (instance == null)
		{
			throw new RuntimeException(
					"Should call AudioPlayer.createSingleton first!");
		}
		
		return instance;
	}

	/**
	 * 释放 <br>
	 */
	public final void release()
	{
		if (mediaPlayer != null)
		{
			Logger.debug("Woo3d", "switch music");
			
			// Stops before releasing; setting the player to null makes later calls see that there
			// is no track.
			if (mediaPlayer.isPlaying())
			{
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 播放音乐 <br>
	 * @param resId
	 */
	public final void play(int resId)
	{
		// When disabled, play() returns without releasing anything, so a track already playing
		// keeps playing.
		if (enabled)
		{
			release();
			// If create fails it returns null; the previous track has already been released, so
			// nothing plays.
			mediaPlayer = MediaPlayer.create(context, resId);
			
			if (mediaPlayer != null)
			{
				// Loops until stop() or release().
				mediaPlayer.setLooping(true);
				resume();
			}
		}
	}

	/**
	 * 禁用音乐 <br>
	 */
	public final void disable()
	{
		enabled = false;
	}

	/**
	 * 启用音乐 <br>
	 */
	public final void enable()
	{
		enabled = true;
	}
 
	/**
	 * 暂停   播放歌曲 <br>
	 */
	public final void pause()
	{	
		if (isPlaying())
		{
			mediaPlayer.pause();
		}
	}

	/**
	 * 是否正在播放   播放中 <br>
	 * @return	播放中
	 */
	public final boolean isPlaying()
	{
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	/**
	 * 继续播放 <br>
	 */
	public final void resume()
	{	
		// A no-op while disabled or when no track is loaded.
		if (mediaPlayer != null && enabled)
		{
			if (!mediaPlayer.isPlaying())
			{
				mediaPlayer.start();
			}
		}
	}

	/**
	 * 停止  歌曲 <br>
	 */
	public final void stop()
	{	
		if (isPlaying())
		{
			mediaPlayer.stop();
		}
	}
}
