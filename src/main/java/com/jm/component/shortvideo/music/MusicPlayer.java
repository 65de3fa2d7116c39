/*
 * Plays one MusicEntity through a looping MediaPlayer, preferring a cached local copy of its
 * resource. play resets the player, picks the source and prepares it asynchronously. onPrepared
 * then starts playback only if shouldPlay is still true, so calling stop() before preparation ends
 * prevents the start. State changes are pushed to the entity through setPlayStatus.
 */
package com.jm.component.shortvideo.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private MediaPlayer mediaPlayer; // 媒体播放器
    private boolean shouldPlay = false; // 准备完成后是否播放
    private MusicEntity musicEntity;
    private String downloadMusicDir;

    /**
     * downloadMusicDir is joined to a file name by plain string concatenation, so it must end with
     * a path separator.
     */
    public MusicPlayer(MusicEntity musicEntity,String downloadMusicDir) {
        this.musicEntity = musicEntity;
        this.downloadMusicDir = downloadMusicDir;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (musicEntity != null) {
                musicEntity.setPlayStatus(MusicEntity.PLAY_STATUS_STOP);
            }
            try {
                shouldPlay = false;
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

    public void play() {
        if (!TextUtils.isEmpty(musicEntity.resourceUrl)) {
            try {
                shouldPlay = true;
                String sourcePath = musicEntity.resourceUrl;
                // 先播放缓存的音乐
                String fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
                // The cache lookup uses the last path segment of resourceUrl: for a URL ending in
                // /song.mp3 the candidate is downloadMusicDir + "song.mp3", used only if that file
                // exists.
                String musicPath = downloadMusicDir + fileName;
                File realDownloadFile = new File(musicPath);
                if (realDownloadFile.exists()) {
                    sourcePath = musicPath;
                }
                // reset returns the player to its idle state, which setDataSource requires;
                // without it a second play on the same player would throw IllegalStateException
                // into the catch below.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(sourcePath);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void release() {
        if (mediaPlayer != null) {
            shouldPlay = false;
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            try {
                if (shouldPlay) {
                    if (musicEntity != null) {
                        musicEntity.setPlayStatus(MusicEntity.PLAY_STATUS_PLAYING);
                    }
                    mp.start();
                } else {
                    // shouldPlay is false here when stop or release ran after prepareAsync, so the
                    // prepared source is stopped instead of started.
                    mp.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (musicEntity != null) {
            musicEntity.setPlayStatus(MusicEntity.PLAY_STATUS_COMPLE);
        }
    }
}
