/*
 * Handles a click on the "more" control of a time-limit deal card. It records the click as
 * "click_more" twice, once through PageStatsAgent and once as a timed event tagged with the card
 * id, then routes to the card's moreLink.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.analytics.agent.PageStatsAgent;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClickMoreListener implements View.OnClickListener {

    final TimeLimitDealViewHolder viewHolder;

    ClickMoreListener(TimeLimitDealViewHolder viewH) {
        viewHolder = viewH;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the handler so the trace engine sees the whole click;
        // the exit call is skipped if anything in between throws.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        PageStatsAgent.trackClick(viewHolder.mContext, "click_more");
        StatUtils.sendTimedEvent("click_more","home", System.currentTimeMillis(), "cardId=" + viewHolder.cardBean.cardId,"pageflag=home_main");
        UrlSchemeRouter.route(viewHolder.mContext, viewHolder.cardBean.moreLink);
        NBSEventTraceEngine.onClickEventExit();
    }
}
