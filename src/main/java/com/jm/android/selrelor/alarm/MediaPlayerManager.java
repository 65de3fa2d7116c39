/*
 * Plays one clip at a time through a single MediaPlayer held in static fields, so all callers
 * share the player, the current GodAlarmInfo and the loaded path. play toggles pause and start for
 * the loaded clip or loads a new one, and stop pauses. Each change is reported through
 * onPlayStateChanged as 2 after a start and as 1 after a pause, completion or failure.
 */
package com.jm.android.selrelor.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.text.TextUtils;

import com.jm.android.selrelor.tools.SelreLorLogMng;

import com.jm.android.selrelor.pojo.AudioInfo;
import unnamed.GodAlarmInfo;

public class MediaPlayerManager {

	private static AudioManager mAudioManager;
	private static MediaPlayerManager mPlayerManager = null;
	static MediaPlayer mMediaPlayer = null;
	static GodAlarmInfo currentGodInfo = null;
	private static String currentAudioDataSource = "";

	private MediaPlayerManager(Context context) {
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (null == mMediaPlayer) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.stop();
					mp.release();
					mMediaPlayer = null;
					return true;
				}
			});
		}
	}

	public static MediaPlayerManager getInstance(Context context) {
		if (null == mPlayerManager || null == mMediaPlayer) {
			mPlayerManager = new MediaPlayerManager(context);
		}
		return mPlayerManager;
	}

	public int getGodAudioPlayingState(GodAlarmInfo info) {
		if (null == info || TextUtils.isEmpty(info.godId) || null == mMediaPlayer || null == currentGodInfo) {
			return 1;
		}
		// Gives 2 only while the player runs a clip for the same godId; a paused player, another
		// god or missing data gives 1.
		if (mMediaPlayer.isPlaying() && info.godId.equals(currentGodInfo.godId)) {
			return 2;
		}
		return 1;
	}

	public void play(Context context, GodAlarmInfo godInfo, AudioInfo audioInfo) {
		if(null == audioInfo) {
			return ;
		}

		/**
		 * 暂停或者播放像XXX这样的提示
		 */
		if (!TextUtils.isEmpty(currentAudioDataSource) && currentAudioDataSource.equals(audioInfo.audioFilePath)) {
			// When the path matches the loaded clip, the call only toggles, pausing a running clip
			// or resuming a paused or completed one.
			try {
				MediaPlayerManager.currentGodInfo = godInfo;
				currentAudioDataSource = audioInfo.audioFilePath;
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					SelreLorLogMng.getInstance().i("MWP", "same god,AudioDataSource,pause:" + audioInfo.audioFilePath);
					godInfo.onPlayStateChanged(godInfo, 1);
				}else{
					mMediaPlayer.start();
					SelreLorLogMng.getInstance().i("MWP", "same god,AudioDataSource,start:" + audioInfo.audioFilePath);
					godInfo.onPlayStateChanged(godInfo, 2);
				}
			} catch (Exception e) {
				godInfo.onPlayStateChanged(godInfo, 1);
				currentGodInfo = null;
				currentAudioDataSource = "";
				SelreLorLogMng.getInstance().i("MWP", "play Exception:" + e.getMessage());
			}
		} else {

			// A new path while a clip plays only pauses the old clip; the new one loads on the
			// next call, once nothing is playing.
			try {
				// 先暂停播放的XXX
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					SelreLorLogMng.getInstance().i("MWP", "same god,AudioDataSource,pause:" + audioInfo.audioFilePath);
					if (null != currentGodInfo)
						currentGodInfo.onPlayStateChanged(currentGodInfo, 1);
				} else {
					float logVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
					mMediaPlayer.reset();
					mMediaPlayer.setVolume(logVolume, logVolume);
					mMediaPlayer.setDataSource(audioInfo.audioFilePath);
					SelreLorLogMng.getInstance().i("MWP", "god changed,play:" + audioInfo.audioFilePath);
					// 闹钟音量为0时不播放
					AudioManager mGodAlarmAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					// With the alarm stream at zero nothing starts and no state is reported.
					if (mGodAlarmAudioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
						mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
						mMediaPlayer.setLooping(false);
						mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// Notifies whichever god is current when playback ends; the path
								// stays set, so replaying it uses the toggle branch.
								if (null != currentGodInfo)
									currentGodInfo.onPlayStateChanged(currentGodInfo, 1);
							}
						});
						mMediaPlayer.prepare();
						mMediaPlayer.start();
						MediaPlayerManager.currentGodInfo = godInfo;
						currentAudioDataSource = audioInfo.audioFilePath;
						godInfo.onPlayStateChanged(godInfo, 2);
					}
				}
			} catch (Exception e) {
				// Any failure clears god and path so the next call reloads.
				godInfo.onPlayStateChanged(godInfo, 1);
				MediaPlayerManager.currentGodInfo = null;
				currentAudioDataSource = "";
			}
		}
	}

	/**
	 * 停止当前正在播放的男神
	 */
	public void stop() {
		// Pauses without releasing and keeps the path, so playing the same clip again resumes it.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();

			if (currentGodInfo != null) {
				currentGodInfo.onPlayStateChanged(currentGodInfo, 1);
			}
		}
	}

}
