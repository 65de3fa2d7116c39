/*
 * Plays short sound effects through one shared instance. The constructor loads samples into
 * soundPool (ring stream) and one into soundPoolAlt (alarm stream), keyed in soundIds and
 * soundIdsAlt by a small number or by the raw resource id; playSound reads only soundPool and
 * soundIds. The constructor also creates a MediaPlayer whose error listener nulls mp. release
 * frees the pools and the player and drops the instance, so the next getInstance builds a fresh
 * one.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.jm.android.selrelor.baselib.R;
import com.jm.android.jumeisdk.AppConfig;

public class SoundManager {
	private static SoundManager instance = null;
	private Context context;
	private SoundPool soundPool;
	private SoundPool soundPoolAlt;
	/**
	 * Static, so shared by every instance: the stream started by the last playSound, or 0 when
	 * nothing was played or play failed.
	 */
	public static int lastStreamId = 0;
	private boolean soundEnabled = true;
	private AudioManager audioManager;
	private SparseIntArray soundIds;
	private SparseIntArray soundIdsAlt;
	private SharedPreferences prefs;
	MediaPlayer mp;

	protected SoundManager(Context ctx) {
		this.context = ctx;
		// Each pool mixes at most two streams at once.
		soundPool = new SoundPool(2, AudioManager.STREAM_RING, 0);
		soundPoolAlt = new SoundPool(2, AudioManager.STREAM_ALARM, 0);
		audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		soundIds = new SparseIntArray();
		soundIdsAlt = new SparseIntArray();
		try {
			// SoundPool loads asynchronously, so a play issued before a sample is ready can fail
			// and return 0.
			soundIds.put(2, soundPool.load(ctx, R.raw.like_add, 1));
			soundIds.put(3, soundPool.load(ctx, R.raw.like_remove, 1));
			soundIds.put(4, soundPool.load(ctx, R.raw.login_and_register, 1));
			soundIds.put(R.raw.alarm_guide_audio, soundPool.load(ctx, R.raw.alarm_guide_audio, 1));
			soundIds.put(R.raw.wake_up_succ_audio, soundPool.load(ctx, R.raw.wake_up_succ_audio, 1));
			soundIdsAlt.put(R.raw.wake_up_succ_audio, soundPoolAlt.load(ctx, R.raw.wake_up_succ_audio, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mp = new MediaPlayer();
		mp.setOnErrorListener(new PlayerErrorListener(this));
	}

	public synchronized static SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context);
		}

		return instance;
	}

	/**
	 * 放出声音的函数.
	 */
	public void playSound(int id) {
		// The "sound_flag" setting in the "alarm" file is read on every call, so a change takes
		// effect at the next play.
		prefs = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
		soundEnabled = prefs.getBoolean("sound_flag", true);
		if (soundEnabled) {
			// Pauses the previously started stream first, so only the new sound keeps playing.
			pauseSound(lastStreamId);
			float volume;
			// Plays at the ring stream's current share of its maximum level; for example, level 5
			// of 7 gives about 0.714 on both channels.
			volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING)
					/ audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
			try {
				// An id missing from soundIds yields 0 from SparseIntArray.get. A failed play
				// returns 0, which the next pauseSound ignores.
				lastStreamId = soundPool.play(soundIds.get(id), volume, volume, 1, 0, 1.0f);
			} catch (Exception e) {
				if (AppConfig.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
	}

	public void pauseSound(int streamId) {
		if (streamId != 0) soundPool.pause(streamId);
	}

	public void release() {
		if (soundPool != null) {
			soundPool.release();
		}
		if (soundPoolAlt != null) {
			soundPoolAlt.release();
		}
		if (mp != null) {
			mp.release();
		}
		context = null;
		instance = null;
	}
}
