/*
 * Handles a tap on a live-stream row. A timed click_material event with the room id and card id is
 * always sent first. A logged-out user is sent to login instead of into the room. When logged in
 * and the holder has a live item, it records a page event, routes to the room URL and tracks the
 * click. All holder fields are read at click time, so they reflect the last setCard.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.analytics.agent.PageStatsAgent;
import com.jm.android.selrelor.home.bean.LiveCard;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.jumeisdk.LoginHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LiveItemClickListener implements View.OnClickListener {
    final LiveListViewHolder liveHolder;
    final LiveCard item;

    LiveItemClickListener(LiveListViewHolder liveHolder, LiveCard item) {
        this.liveHolder = liveHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        StatUtils.sendTimedEvent2("click_material", "home", System.currentTimeMillis(), "materialId=zhiboid_" + liveHolder.liveItem.getRoomId() + "&cardId=" + item.getCard().getId(), "pageflag=" + item.getLiveKey());

        // Both branches call the trace exit, so each path closes the hook opened above.
        if (!LoginHelper.isLoggedIn(liveHolder.liveContext)) {
            LoginHelper.startLogin(liveHolder.liveContext);
            NBSEventTraceEngine.onClickEventExit();
        } else {
            if (liveHolder.liveItem != null) {
                PageStatsAgent.recordEvent(liveHolder.liveContext, "cm_click_live_home");
                UrlSchemeRouter.route(liveHolder.liveContext, liveHolder.liveItem.getRoomUrl());
                StatUtils.trackView("click_material", TrackParamsBuilder.commonLiveParams(liveHolder.liveItem, liveHolder.card, liveHolder.pageFlag), liveHolder.liveContext);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
