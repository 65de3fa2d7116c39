/*
 * Holds one music track's data read from JSON, plus a play state that drives a listener. parse
 * fills the public fields. setPlayStatus records the state and reports it to the listener. The
 * listener is transient, so Java serialization does not carry it.
 */
package com.jm.component.shortvideo.music;

import java.io.Serializable;

import org.json.JSONObject;

public class MusicEntity implements Serializable {
    public final static int PLAY_STATUS_STOP = 0; // 停止
    public final static int PLAY_STATUS_LOADING = 1; // 加载中
    public final static int PLAY_STATUS_PLAYING = 2; // 播放中
    public final static int PLAY_STATUS_COMPLE = 3; // 播放完成
    private int playStatus = PLAY_STATUS_STOP;

    public String id;
    public String coverUrl;
    public String name;
    public String authorName;
    public String time;
    public String resourceUrl;
    public String uid;
    public String scheme;
    public String useCount;
    public boolean isCollect; // 是否被收藏

    /**
     * optString yields "" for a missing key, so absent fields become empty strings, not null;
     * isCollect is true only for the integer 1, and a missing key counts as 0.
     */
    public void parse(JSONObject object) {
        id = object.optString("id");
        coverUrl = object.optString("coverUrl");
        name = object.optString("name");
        authorName = object.optString("authorName");
        time = object.optString("time");
        resourceUrl = object.optString("resourceUrl");
        uid = object.optString("uid");
        scheme = object.optString("scheme");
        useCount = object.optString("useCount");
        isCollect = object.optInt("isCollect") == 1;
    }

    public boolean isPlaying() {
        return playStatus == PLAY_STATUS_PLAYING;
    }

    public boolean isLoading() {
        return playStatus == PLAY_STATUS_LOADING;
    }

    /**
     * The status is stored only while a listener is set; with none, the call is ignored and
     * isPlaying and isLoading keep their old answer. PLAY_STATUS_STOP and PLAY_STATUS_COMPLE both
     * end in onStopped.
     */
    public void setPlayStatus(int playStatus) {
        if (playStatusListener != null) {
            this.playStatus = playStatus;

            if (playStatus == PLAY_STATUS_PLAYING) {
                playStatusListener.onPlaying();
            } else if (playStatus == PLAY_STATUS_LOADING) {
                playStatusListener.onLoading();
            } else {
                playStatusListener.onStopped();
            }
        }
    }

    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    /**
     * Transient, so a deserialized entity has no listener until setPlayStatusListener is called
     * again, and until then setPlayStatus changes nothing.
     */
    private transient PlayStatusListener playStatusListener;

    public interface PlayStatusListener {
        void onPlaying();

        void onLoading();

        void onStopped();
    }
}
