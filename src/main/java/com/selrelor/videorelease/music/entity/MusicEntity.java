/*
 * Holds one music track parsed from JSON together with its playback state. The class is
 * serializable, but the status listener is transient and so is not written out. setPlayStatus
 * stores a status and reports it to the listener, so setPlayStatusListener must be called first or
 * status changes are dropped.
 */
package com.selrelor.videorelease.music.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class MusicEntity implements Serializable {
    public static final int PLAY_STATUS_STOP = 0;
    public static final int PLAY_STATUS_LOADING = 1;
    public static final int PLAY_STATUS_PLAYING = 2;
    public static final int PLAY_STATUS_COMPLE = 3;
    public String authorName;
    public String coverUrl;
    public String id;
    public String name;
    public String resourceUrl;
    public String scheme;
    public String time;
    public String uid;
    public String useCount;
    public boolean isCollect;

    public void parse(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        coverUrl = jsonObject.optString("coverUrl");
        name = jsonObject.optString("name");
        authorName = jsonObject.optString("authorName");
        time = jsonObject.optString("time");
        resourceUrl = jsonObject.optString("resourceUrl");
        uid = jsonObject.optString("uid");
        scheme = jsonObject.optString("scheme");
        useCount = jsonObject.optString("useCount");
        // Collect state is numeric: only 1 means collected, and a missing key gives 0.
        isCollect = jsonObject.optInt("isCollect") == 1;
    }


    private int playStatus = PLAY_STATUS_STOP;

    public boolean isPlaying() {
        return playStatus == PLAY_STATUS_PLAYING;
    }

    public boolean isLoading() {
        return playStatus == PLAY_STATUS_LOADING;
    }

    /**
     * Both STOP and COMPLE fall to the else branch and fire onStopped; any other number does too.
     */
    public void setPlayStatus(int playStatus) {
        // With no listener the status is left unchanged, so isPlaying and isLoading keep reporting
        // the old state.
        if (playStatusListener == null) {
            return;
        }

        this.playStatus = playStatus;

        if (playStatus == PLAY_STATUS_PLAYING) {
            playStatusListener.onStarted();
        } else if (playStatus == PLAY_STATUS_LOADING) {
            playStatusListener.onLoading();
        } else {
            playStatusListener.onStopped();
        }
    }

    private transient PlayStatusListener playStatusListener;

    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    public interface PlayStatusListener {
        void onStarted();

        void onLoading();

        void onStopped();
    }
}
