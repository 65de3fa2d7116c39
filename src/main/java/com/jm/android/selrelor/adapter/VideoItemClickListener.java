/*
 * Handles clicks on a video gallery page built by GalleryPagerAdapter. A click on an
 * UnableQuickClickTextView that reports a too-fast click is dropped; otherwise a failed cover
 * image is reloaded, and a loaded one passes the page's group plus the item's url and postId to
 * the owner's listener. Trace enter and exit calls bracket every click.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.detail.product.views.LoadingCompactImageView;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VideoItemClickListener implements View.OnClickListener {

    final GalleryPagerAdapter owner;
    final LoadingCompactImageView videoView;
    final ViewGroup group;
    final ProductInfoHandler2.GalleryItem item;

    VideoItemClickListener(GalleryPagerAdapter owner, LoadingCompactImageView videoView, ViewGroup group, ProductInfoHandler2.GalleryItem item) {
        this.owner = owner;
        this.videoView = videoView;
        this.group = group;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The do-while(false) lets break skip the click handling while still reaching the trace
        // exit call below.
        do {
            // The guard only applies when the clicked view itself is an UnableQuickClickTextView.
            if (view instanceof UnableQuickClickTextView) {
                if (((UnableQuickClickTextView) view).isClickTooFast()) {
                    break;
                }
            }
            // The outer listener is called unless videoView reports failure, and only if one is
            // set. A failed cover reloads instead.
            if (!this.videoView.isFailed()) {
                if (owner.listener != null) {
                    owner.listener.onVideoClicked(group, item.url, item.postId);
                }
            } else {
                this.videoView.reload();
            }
        } while (false);
        NBSEventTraceEngine.onClickEventExit();
    }

}
