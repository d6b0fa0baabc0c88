/*
 * Plays short sound effects through one shared SoundPool, reached through a singleton that
 * createSingleton must build before getInstance is called. Each resource must be loaded once with
 * load, which records the pool's sound id under the resource id. playSound then looks that id up,
 * plays it at the music stream's current volume and remembers the stream id. The enabled flag
 * gates playback only, not loading.
 */
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/**
 * 音频播放器
 */
public final class SoundPlayer
{

	private static SoundPlayer instance;

	/**
	 * 总开关
	 */
	private boolean enabled = true;

	/**
	 * 声音池
	 */
	private SoundPool soundPool;

	/**
	 * 声音id
	 */
	private HashMap soundIds;

	/**
	 * 播放流
	 */
	private HashMap playingStreams;

	private Context context;

	/**
	 * 构造 <br>
	 * @param context
	 */
	private SoundPlayer(Context context)
	{
		this.context = context;
		// At most 3 streams play at once, on the music stream type.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap(10);
		playingStreams = new HashMap(10);
	}

	/**
	 * 获取实例  单例<br>
	 * @return 实例
	 */
	public static SoundPlayer getInstance()
	{
		if (instance == null)
		{
			throw new RuntimeException(
					"should call SoundPlayer.createSingleton(Context) first!");
		}
		
		return instance;
	}

	/**
	 * 创建单例 <br>
	 * @param context
	 */
	public static void createSingleton(Context context)
	{
		if (instance == null)
		{
			instance = new SoundPlayer(context);
		}
	}
	
	/**
	 * 列表 是否 装载完成   加载 <br>
	 * @param resId 资源ID
	 * @return 是否装载
	 */
	public final boolean isLoaded(int resId)
	{
		// True once load has stored a sound id for resId; SoundPool loads asynchronously, so this
		// does not mean decoding has finished.
		return soundIds.containsKey(Integer.valueOf(resId));
	}

	public final void disable()
	{
		enabled = false;
	}
	
	/**
	 * 加载 声音 <br>
	 * @param resId
	 */
	public final void load(int resId)
	{
		// Loading the same resource twice throws instead of replacing the stored id.
		if (soundIds.containsKey(Integer.valueOf(resId)))
		{// 已添加过
			throw new RuntimeException((new StringBuilder())
					.append("该音频已经添加，resId: ")
					.append(resId)
					.toString());
		}
		
		int soundId = soundPool.load(context, resId, 1);	// 从声音池中加载声音信息
		// SoundPool returns 0 when it cannot load the resource, so that case throws and nothing is
		// stored.
		if (soundId == 0)
		{
			throw new RuntimeException((new StringBuilder())
					.append("load sound res error, resId: ")
					.append(resId)
					.toString());
		}
		
		soundIds.put(Integer.valueOf(resId), Integer.valueOf(soundId));		// 放入声音列表
	}

	public final void enable()
	{
		enabled = true;
	}

	/**
	 * 声音播放 准备<br>
	 * @param resId  资源ID
	 */
	public final void play(int resId)
	{
		playSound(resId);
	}

	/**
	 * 播放声音<br>
	 * @param resId
	 */
	public final void playSound(int resId)
	{
		if (!enabled)
		{
			Log.d("audio", "try to play sound but sound is disable");
			return;
		}
		
		Log.d("audio", (new StringBuilder())
				.append("play sound, resId: ")
				.append(Integer.toHexString(resId))
				.toString());
		
		if (!soundIds.containsKey(Integer.valueOf(resId)))
		{// 试图 播放资源还未被加入声音数组
			throw new RuntimeException((new StringBuilder()).append("未找到resId ").append(resId)
					.append("所对应的sound id").toString());
		}
		
		Integer soundId = (Integer) soundIds.get(Integer.valueOf(resId));		// 从声音列表中获取声音ID
		if (soundId != null)
		{
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Priority 1, no loop, normal rate; each play replaces the stream id stored for resId,
			// so playingStreams keeps only the latest stream per resource.
			int streamId = soundPool.play(soundId.intValue(), volume, volume, 1, 0, 1.0F);
			playingStreams.put(Integer.valueOf(resId), Integer.valueOf(streamId));
		}
	}
}
