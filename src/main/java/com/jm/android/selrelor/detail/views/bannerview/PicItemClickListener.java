/*
 * Handles a click on a banner picture page. While the picture shows normally the click goes to the
 * adapter's listener with all picture urls. When loading has failed, the click retries the load
 * instead.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.view.View;

import com.jm.android.selrelor.detail.product.views.LoadingCompactImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PicItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final LoadingCompactImageView picView;
    final int position;

    PicItemClickListener(BannerPagerAdapter adapter, LoadingCompactImageView picView, int position) {
        this.adapter = adapter;
        this.picView = picView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!picView.isFailed()) {
            if (adapter.listener != null) {
                // The stored pager position is mapped through toRealPosition so that it indexes
                // titles, which holds pictures only.
                adapter.listener.onImageClick(adapter.toRealPosition(position), adapter.titles);
            }
        } else {
            picView.reload();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
