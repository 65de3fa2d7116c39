/*
 * Callback for banner clicks: an image click gets a position and url list, a video click gets its
 * container.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.widget.FrameLayout;

import java.util.ArrayList;

public interface BannerCallback {

    void onImageClick(int position, ArrayList<String> titles);

    void onVideoClick(FrameLayout layout, String videoUrl, String link, boolean autoPlay);
}
