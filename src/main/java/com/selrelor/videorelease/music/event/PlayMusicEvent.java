/*
 * Pairs a track with one of four action strings; the is-checks compare type with TextUtils.equals,
 * so a null type makes all four return false.
 */
package com.selrelor.videorelease.music.event;

import android.text.TextUtils;

import com.selrelor.videorelease.music.entity.MusicEntity;

public class PlayMusicEvent {
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String STOP = "stop";
    public static final String DOWNLOAD = "download";

    /**
     * Expected to be PLAY, PAUSE, STOP or DOWNLOAD; any other value matches none of the checks.
     */
    public String type;
    public MusicEntity musicEntity;

    public PlayMusicEvent(String type, MusicEntity musicEntity) {
        this.type = type;
        this.musicEntity = musicEntity;
    }

    public boolean isOnPlay() {
        return TextUtils.equals(type, PLAY);
    }

    public boolean isOnPause() {
        return TextUtils.equals(type, PAUSE);
    }

    public boolean isOnStop() {
        return TextUtils.equals(type, STOP);
    }

    public boolean isDownload() {
        return TextUtils.equals(type, DOWNLOAD);
    }
}
