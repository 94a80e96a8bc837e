/*
 * Loads sound resources into a shared SoundPool and plays them by the priority number each was
 * loaded under. The constructor calls init, so the pool, the id map and the volume exist before
 * loadSound or playSound runs.
 */
package com.norrovia.rotomato.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * 音乐播放类
 *
 */
public class SoundPlayer {
	private SoundPool soundPool;
	private HashMap soundIds;
	private Context context;
	int volume;
	public SoundPlayer(Context context){
		this.context = context;
		init();
	}
	/**
	 * 初始化声音池
	 */
	@SuppressLint("UseSparseArrays")
	public void init(){
		 soundPool = new SoundPool(100,AudioManager.STREAM_MUSIC, 100);
		 
		 soundIds = new HashMap();
		 AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		 // 返回当前AudioManager对象的音量值
		 volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	/**
	 * 向声音池里添加语音
	 * @param resId
	 * @param priority
	 */
	public void loadSound(int resId,int priority){
		// The map is keyed by priority, so loading a second sound with the same priority replaces
		// the earlier sound id.
		soundIds.put(priority, soundPool.load(context, resId, priority));
	}
	
	/**
	 * 播放声音池的音频
	 * @param priority
	 * @param loop
	 */
	public void playSound(int priority,int loop){
		// A priority that was never loaded gives null, and unboxing it throws
		// NullPointerException.
		soundPool.play(((Integer)soundIds.get(priority)).intValue(), volume, volume, 1, loop, 1);
	}
}
