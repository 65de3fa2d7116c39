/*
 * Handles the "more" link of a live list card. It records a page event and routes to the more URL.
 * Both the context and the response are read from the holder at click time; they are set in
 * setCard, where this listener is attached.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.analytics.agent.PageStatsAgent;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LiveMoreClickListener implements View.OnClickListener {
    final LiveListViewHolder liveHolder;

    LiveMoreClickListener(LiveListViewHolder liveHolder) {
        this.liveHolder = liveHolder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        PageStatsAgent.recordEvent(liveHolder.liveContext, "cm_click_more_live_list");
        UrlSchemeRouter.route(liveHolder.liveContext, liveHolder.liveResp.getLive().getMoreUrl());
        NBSEventTraceEngine.onClickEventExit();
    }
}
