/*
 * Mutable message, posted on EventBus, that asks VideoPlayHelper to start or stop playback.
 */
package com.selrelor.list.shoppe.player;

import android.view.ViewGroup;

public class VideoPlayEvent {

    //是否播放
    public boolean isPlay;

    public String playUrl;

    public ViewGroup normalScreenContainer;

    public ViewGroup fullscreenView;
}
