package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.detail.product.views.LoadingCompactImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageItemClickListener implements View.OnClickListener {

    final GalleryPagerAdapter owner;
    final LoadingCompactImageView imageView;
    final int position;

    ImageItemClickListener(GalleryPagerAdapter owner, LoadingCompactImageView imageView, int position) {
        this.owner = owner;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A loaded image forwards the mapped url index and the adapter's urls to the listener, if
        // one is set. Otherwise the image reloads. Unlike videos, there is no quick-click guard.
        if (!this.imageView.isFailed()) {
            if (owner.listener != null) {
                owner.listener.onImageClicked(owner.toUrlIndex(this.position), owner.urls);
            }
        } else {
            this.imageView.reload();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
