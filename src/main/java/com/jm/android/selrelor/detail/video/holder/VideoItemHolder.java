/*
 * Pairs one video with the two view groups that show it, plus a visibility flag.
 */
package com.jm.android.selrelor.detail.video.holder;

import android.view.ViewGroup;

import com.jm.android.selrelor.detail.video.bean.LiveVideo;

public class VideoItemHolder {
    public boolean visible;
    public LiveVideo video;
    public ViewGroup parentContainer;
    public ViewGroup container;
}
