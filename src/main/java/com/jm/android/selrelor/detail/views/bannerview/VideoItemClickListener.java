/*
 * Handles a click on a video page of the banner by handing the page's video container, the item's
 * url and its link to the adapter's listener. Any click reported as a quick click is ignored. Exit
 * is signalled to the trace engine on every return path, so that each enter is paired with an
 * exit.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.selrelor.detail.product.views.LoadingCompactImageView;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on a video page. Unless picView.isFailed() is true, the video click is forwarded with
 * autoPlay false; a failed cover is reloaded instead.
 */
@NBSInstrumented
class VideoItemClickListener implements View.OnClickListener {
    /**
     * Only the adapter's listener field is used, read at click time; the item supplies the url and
     * link that are forwarded.
     */
    final BannerPagerAdapter adapter;
    final LoadingCompactImageView picView;
    final FrameLayout layout;
    final BannerItem item;

    VideoItemClickListener(BannerPagerAdapter adapter, LoadingCompactImageView picView, FrameLayout layout, BannerItem item) {
        this.adapter = adapter;
        this.picView = picView;
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A quick repeat click returns early and must still close the trace event opened above.
        if (v instanceof UnableQuickClickTextView && ((UnableQuickClickTextView) v).isQuickClick()){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (!picView.isFailed()) {
            if (adapter.listener != null) {
                adapter.listener.onVideoClick(layout, item.url, item.link, false);
            }
        } else {
            picView.reload();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
