/*
 * Opens the stored link through the router, using the tapped view's context, with NetworkBench
 * click enter and exit calls around the work.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击后按链接跳转
 */
@NBSInstrumented
class CardLinkClickListener implements View.OnClickListener {

    final HomeMultiItemCardView owner;
    final String url;

    CardLinkClickListener(HomeMultiItemCardView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null or empty link gives the router nothing to open, so the tap is only traced.
        if (!TextUtils.isEmpty(url)) {
            RouteBuilder.create(url).start(v.getContext());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
