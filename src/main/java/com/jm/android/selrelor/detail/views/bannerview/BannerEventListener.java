/*
 * Callbacks for starting video playback in a container and for opening a picture by its index in a
 * URL list.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.widget.FrameLayout;

import java.util.ArrayList;

public interface BannerEventListener {

    /**
     * 视频播放回调
     */
    void onVideoPlay(FrameLayout videoContainer, BannerPicture item, boolean autoPlay);


    /**
     * 图片点击
     */
    void onPictureClick(int urlIndex, ArrayList<String> urlList);
}
