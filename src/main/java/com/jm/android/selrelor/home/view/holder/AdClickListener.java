/*
 * Handles a tap on an ad view by routing the stored url through UrlSchemeRouter with the holder's
 * referenced context. When the holder's card is an ImageItemCard, it also records a click_material
 * event and may send an extra click report whose link is looked up from the card type. Nothing
 * happens when the context reference yields null or the url is empty.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.home.bean.ImageItemCard;
import com.jm.android.selrelor.home.material.StatisticLinkHelper;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AdClickListener implements View.OnClickListener {

    final AdViewHolder holder;
    final String url;

    AdClickListener(AdViewHolder h, String url) {
        this.holder = h;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole handler, so every path must reach the
        // exit call at the end; a return inside the if would skip it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Context context = this.holder.context.get();
        if (context != null && !TextUtils.isEmpty(url)) {
            UrlSchemeRouter.route(context, url);

            if (this.holder.card != null && this.holder.card instanceof ImageItemCard) {
                ImageItemCard item = (ImageItemCard) this.holder.card;
                StatUtils.trackMapParams("click_material", TrackParamsBuilder.imageItemParams(this.holder.card, item.resolveCardType(), this.holder.link), this.holder.context.get());
                // The click report link depends only on the resolved card type, and an empty or
                // null result means no extra report is sent.
                String clickUrl = StatisticLinkHelper.getClickLink(item.resolveCardType());
                if (!TextUtils.isEmpty(clickUrl)) {
                    StatUtils.reportAlternate(clickUrl);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
