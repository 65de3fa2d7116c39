/*
 * Handles a tap on a free-activity group-buy card. Tracking and navigation are independent. A
 * click_material event is logged only when the card is a CouTuanFreeActCard and the context is
 * alive. Routing happens whenever the URL is non-empty and the context is alive, so a card of
 * another type still navigates without tracking.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.home.bean.CouTuanFreeActCard;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MaterialClickListener implements View.OnClickListener {
    final CallCouTuanFreeActViewHolder holder;
    final String url;

    MaterialClickListener(CallCouTuanFreeActViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Context context = holder.context.get();
        // The instanceof check also fails for a null card, so the card id is only used with a
        // CouTuanFreeActCard.
        if (holder.card != null && context != null && holder.card instanceof CouTuanFreeActCard) {
            StatUtils.trackClick("click_material", TrackParamsBuilder.freeActParams((CouTuanFreeActCard) holder.card, holder.cardId), context);
        }
        if (!TextUtils.isEmpty(url) && context != null) {
            UrlSchemeRouter.route(holder.context.get(), url);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
