/*
 * A mutable event holding the player view, container, position, URL, video id and playing state.
 * Every field is public and set directly after construction.
 */
package com.jm.android.selrelor.home.event;

import android.view.View;
import android.view.ViewGroup;

/**
 * @Description: 视频播放事件
 */
public class TieZiVideoPlayEvent {
    public View playerView;

    /**
     * 视频播放的位置
     */
    public int playingPosition;

    /**
     * 播放器的容器
     */
    public ViewGroup playerContainer;

    /**
     * 视频的播放地址
     */
    public String playUrl;

    /**
     * 视频是否正在播放
     */
    public boolean isPlaying;

    public String videoId;

    /**
     * Prints only the position and URL; the other fields are left out of log output.
     */
    @Override
    public String toString() {
        return "TieZiVideoPlayEvent{" +
                "playingPosition=" + playingPosition +
                ", playUrl='" + playUrl + '\'' +
                '}';
    }
}
