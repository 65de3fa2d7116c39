/*
 * Singleton that preloads short sound resources into SoundPool instances and plays them at a
 * volume scaled to the ring stream. play looks up a pool sample id in soundIds by a caller key,
 * pauses the stream started by the previous play, and respects the "sound_flag" setting in the
 * "alarm" preferences. release frees the pools and the media player and clears the singleton, so
 * the next getInstance builds a new player and reloads the sounds.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.jm.android.selrelor.baselib.R;
import com.jm.android.jumeisdk.ServerUrls;

public class SoundPlayer {

    private static SoundPlayer instance;

    private Context context;
    private boolean soundEnabled = true;
    private SoundPool soundPool;
    private SoundPool shortSoundPool;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private SharedPreferences alarmPrefs;
    private SparseIntArray soundIds;
    private SparseIntArray shortSoundIds;

    /**
     * Holds the stream id returned by the last play; 0 means no stream, which pause treats as a
     * no-op.
     */
    public static int playingStreamId = 0;

    protected SoundPlayer(Context context) {
        this.context = context;
        // Each pool plays at most two streams at once: soundPool on the ring stream,
        // shortSoundPool on the alarm stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_RING, 0);
        shortSoundPool = new SoundPool(2, AudioManager.STREAM_ALARM, 0);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        soundIds = new SparseIntArray();
        shortSoundIds = new SparseIntArray();
        try {
            // Keys 2, 3 and 4 are small fixed numbers, while the last two sounds use their
            // resource ids as keys; play(id) must pass the same key used here.
            soundIds.put(2, soundPool.load(context, R.raw.like_add, 1));
            soundIds.put(3, soundPool.load(context, R.raw.like_remove, 1));
            soundIds.put(4, soundPool.load(context, R.raw.login_and_register, 1));
            soundIds.put(R.raw.alarm_guide_audio, soundPool.load(context, R.raw.alarm_guide_audio, 1));
            soundIds.put(R.raw.wake_up_succ_audio, soundPool.load(context, R.raw.wake_up_succ_audio, 1));
            shortSoundIds.put(R.raw.wake_up_succ_audio, shortSoundPool.load(context, R.raw.wake_up_succ_audio, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener; the player is released and the field cleared.
                mp.reset();
                mp.release();
                mediaPlayer = null;
                return true;
            }
        });
    }

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            // Double-checked locking, so concurrent first calls create only one instance; the
            // context is stored as passed in.
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer(context);
                }
            }
        }
        return instance;
    }

    /**
     * 播放音频
     * @param id 音频id
     */
    public void play(int id) {

        // The preferences are reread on every call, so changing "sound_flag" affects the next
        // play.
        alarmPrefs = context.getSharedPreferences("alarm",
                Context.MODE_PRIVATE);
        soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
        if (soundEnabled) {
            pause(playingStreamId);
            // 获取系统音量
            float soundLevel = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            // 获取最大音量
            float sound_MAX_SystemLevel = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_RING);
            // 实际音量的比率
            float volumeRatio = soundLevel / sound_MAX_SystemLevel;
            // For example, ring volume 5 of a maximum of 7 plays at a ratio of about 0.71 on both
            // channels.
            int priority = 1;
            try {
                // An unknown key yields sample id 0 from SparseIntArray. SoundPool.play returns 0
                // when it fails, which pause then treats as no stream. Loop 0 plays once, and rate
                // 1.0 is normal speed.
                playingStreamId = soundPool.play(soundIds.get(id), volumeRatio, volumeRatio, priority, 0, 1.0f);
            } catch (Exception e) {
                if (ServerUrls.flagCh) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void pause(int streamId) {
        if (streamId != 0) {
            soundPool.pause(streamId);
        }
    }

    /**
     * Both pools are released and the static instance is cleared, so this object is no longer used
     * and getInstance creates a new one.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
        if (shortSoundPool != null) {
            shortSoundPool.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        context = null;
        instance = null;
    }
}
