/*
 * Plays one music entry on a looping MediaPlayer, preferring a copy already in the download
 * directory over the entry's remote address. Preparation is asynchronous, so playMusic only sets
 * isStart and starts preparing; onPrepared then starts playback, or stops the player if pause,
 * stop or close cleared isStart meanwhile. The entry's play status is set as playback starts,
 * stops or completes.
 */
package com.selrelor.videorelease.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.selrelor.videorelease.music.entity.MusicEntity;

import java.io.File;

public class MusicPlayHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private MediaPlayer mediaPlayer;
    private MusicEntity musicEntity;
    private String downloadMusicDir;

    /**
     * True only between playMusic and the next pause, stop or close; onPrepared reads it to decide
     * whether to start.
     */
    private boolean isStart = false;

    public MusicPlayHelper(MusicEntity musicEntity, String downloadMusicDir) {
        this.musicEntity = musicEntity;
        this.downloadMusicDir = downloadMusicDir;

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }


    public void pauseMusic() {
        if (mediaPlayer != null) {
            try {
                isStart = false;
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopMusic() {
        if (mediaPlayer != null) {
            if (musicEntity != null) {
                // Stopping sets status 0, while pausing leaves the status as it is.
                musicEntity.setPlayStatus(0);
            }
            try {
                isStart = false;
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void playMusic() {
        String sourcePath = musicEntity.resourceUrl;
        if (!TextUtils.isEmpty(sourcePath)) {
            try {
                isStart = true;
                // The cached name is the URL's last segment, as the service names downloads: a
                // resource ending in /a.mp3 is looked for at downloadMusicDir + "a.mp3".
                String fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
                String musicPath = downloadMusicDir + fileName;
                File realDownloadFile = new File(musicPath);
                if (realDownloadFile.exists()) {
                    sourcePath = musicPath;
                }
                // reset returns the player to idle so a new data source can be set even while it
                // is playing.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(sourcePath);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void closePlay() {
        if (mediaPlayer != null) {
            isStart = false;
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                // With the player dropped, later pause and stop calls do nothing.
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
                if (isStart) {
                    if (musicEntity != null) {
                        musicEntity.setPlayStatus(2);
                    }
                    mp.start();
                } else {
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
            musicEntity.setPlayStatus(3);
        }
    }
}
