/*
 * A process-wide singleton that plays short UI sound effects through a SoundPool preloaded with
 * seven clips. play() stops the previous stream and then starts the requested clip at the current
 * music-stream volume. releaseSoundTools frees the pool and clears the singleton, so the next
 * getInstance builds a fresh one.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.jm.android.selrelor.R;

public class SoundTools {
    public static final int ID_ADD_SHOPCART = 1;
    public static final int ID_LIKE_ADD = 2;
    public static final int ID_LIKE_REMOVE = 3;
    public static final int ID_LOGIN_AND_REGISTER = 4;
    public static final int ID_SUBMIT_ORDER = 5;

    private static SoundTools mInstance = null;

    private SparseIntArray mSoundIntArray;
    private AudioManager mAudioManager;
    private SoundPool mSoundPool;
    private Context mContext;

    /**
     * Static and shared by all callers. 0 means no stream, which pause() skips.
     */
    public static int lastPlayedStreamID = 0;

    MediaPlayer mMediaPlayer;

    private SoundTools(Context context) {
        mContext = context;
        // At most two streams play at once on the music stream.
        mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSoundIntArray = new SparseIntArray();
        // The keys 1–5 and the raw resource IDs share one map, so play() accepts either kind of
        // key. SoundPool loads clips asynchronously, so a play() right after the first getInstance
        // may be silent.
        mSoundIntArray.put(ID_ADD_SHOPCART, mSoundPool.load(mContext, R.raw.add_shopcart, 1));
        mSoundIntArray.put(ID_LIKE_ADD, mSoundPool.load(mContext, R.raw.collect_add, 1));
        mSoundIntArray.put(ID_LIKE_REMOVE, mSoundPool.load(mContext, R.raw.collect_remove, 1));
        mSoundIntArray.put(ID_LOGIN_AND_REGISTER, mSoundPool.load(mContext, R.raw.login, 1));
        mSoundIntArray.put(ID_SUBMIT_ORDER, mSoundPool.load(mContext, R.raw.submit_order, 1));
        mSoundIntArray.put(R.raw.add_like_or_collect, mSoundPool.load(mContext, R.raw.add_like_or_collect, 1));
        mSoundIntArray.put(R.raw.order2, mSoundPool.load(mContext, R.raw.order2, 1));

        mMediaPlayer = new MediaPlayer();
        // On error the player is released and nulled, so releaseSoundTools skips it afterwards.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.reset();
                mp.release();
                mMediaPlayer = null;
                return true;
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Only the first
     * caller's context is kept, and later contexts are ignored until release.
     */
    public synchronized static SoundTools getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SoundTools(context);
        }
        return mInstance;
    }

    public void pause(int soundID) {
        if (soundID != 0) {
            mSoundPool.pause(soundID);
        }
    }

    public void pauseCurrentSound() {
        pause(lastPlayedStreamID);
    }

    public void play(int soundID) {
        pause(lastPlayedStreamID);
        // This scales the volume to the user's music setting, for example level 6 of 15 gives 0.4
        // on both channels. An unknown key maps to sound 0, so nothing plays and the stream ID
        // becomes 0.
        float volume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        lastPlayedStreamID = mSoundPool.play(mSoundIntArray.get(soundID), volume, volume, 1, 0, 1f);
    }

    /**
     * After this call the old object must not be used again, because its pool is released.
     * getInstance then creates a new one.
     */
    public void releaseSoundTools() {
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mContext = null;
        mInstance = null;
    }
}
