/*
 * Loops a bundled raw audio clip at zero volume, with a 10-second gap between plays. The
 * constructor creates the player and sets prepared only when creation succeeds. start and pause
 * act only on a prepared player whose playing state allows the change. When a play finishes, the
 * completion listener schedules the next start after the gap unless the paused flag is set, and it
 * checks the flag again when the delay ends. release frees the player, after which start and pause
 * do nothing.
 */
package com.jm.android.jmkeepalive.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.jm.android.jmkeepalive.R;

public class MediaPlayerUtil {

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /**
     * Read only by the completion listener and the delayed restart. Setting it does not stop a
     * clip that is already playing; pause does that.
     */
    private boolean paused;
    /**
     * new Handler() binds to the constructing thread's Looper, so that thread must have one and
     * the delayed restart runs on it.
     */
    private Handler handler;

    public MediaPlayerUtil(Context context) {
        if (handler == null) {
            handler = new Handler();
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context, R.raw.novioce);
            }
            // MediaPlayer.create returns null when the resource cannot be prepared. In that case
            // prepared stays false and start and pause do nothing.
            if (mediaPlayer == null) {
                prepared = false;
            } else {
                //设置音量为零
                mediaPlayer.setVolume(0, 0);
                //添加播放完成侦听
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (paused) {
                            KeepAliveLog.log("MediaPlayerUtil 播放结束，但是被暂停了，不继续播放");
                        } else {
                            if (handler == null) {
                                return;
                            }
                            KeepAliveLog.log("MediaPlayerUtil 播放结束，省电模式，延迟10秒播放");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because setPaused(true) may be called during
                                    // the 10-second wait.
                                    if (paused) {
                                        KeepAliveLog.log("MediaPlayerUtil 延迟结束准备播放，但是被暂停了，不继续播放");
                                    } else {
                                        start();
                                    }
                                }
                            }, 10000L);
                        }
                    }
                });
                prepared = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            prepared = false;
        }
    }

    public void start() {
        if (prepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
                KeepAliveLog.log("MediaPlayerUtil 开始播放");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.pause();
                KeepAliveLog.log("MediaPlayerUtil 暂停播放");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                // Clearing prepared makes later start and pause calls do nothing, since the player
                // is gone.
                prepared = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
