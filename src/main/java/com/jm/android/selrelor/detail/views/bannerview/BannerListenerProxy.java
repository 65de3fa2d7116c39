/*
 * Forwards both banner callbacks to the owner's listener, reading the field at each call so a
 * later change of listener takes effect; while the listener is null the click is dropped.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.widget.FrameLayout;

import java.util.ArrayList;

class BannerListenerProxy implements BannerCallback {
    final BannerView owner;

    BannerListenerProxy(BannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onImageClick(int position, ArrayList<String> titles) {
        if (owner.listener != null) {
            owner.listener.onImageClick(position, titles);
        }
    }

    @Override
    public void onVideoClick(FrameLayout layout, String videoUrl, String link, boolean autoPlay) {
        if (owner.listener != null) {
            owner.listener.onVideoClick(layout, videoUrl, link, autoPlay);
        }
    }
}
