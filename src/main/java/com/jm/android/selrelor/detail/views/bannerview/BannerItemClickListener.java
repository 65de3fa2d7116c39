package com.jm.android.selrelor.detail.views.bannerview;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * Click on the single-picture banner. Unless isFailed is true it reports index 0 with the one-url
 * list; a failed picture is reloaded instead.
 */
@NBSInstrumented
class BannerItemClickListener implements View.OnClickListener {
    final BannerView owner;
    final ArrayList items;

    BannerItemClickListener(BannerView owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!owner.singlePicView.isFailed()) {
            if (owner.listener != null) {
                owner.listener.onImageClick(0, items);
            }
        } else {
            owner.singlePicView.reload();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
