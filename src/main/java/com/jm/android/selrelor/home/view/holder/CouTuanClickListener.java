/*
 * Handles a tap on a group-buy card item. The URL and position are fixed when the listener is
 * built. holder.item and holder.cardId are read at click time, so they reflect the holder's latest
 * binding.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class CouTuanClickListener implements View.OnClickListener {
    final CallCouTuanViewHolder holder;
    final String url;
    final int position;

    CouTuanClickListener(CallCouTuanViewHolder holder, String url, int position) {
        this.holder = holder;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Context context = holder.context.get();
        // The context comes from a reference that can be cleared. With no context or an empty URL,
        // a tap neither tracks nor navigates.
        if (context != null && !TextUtils.isEmpty(url)) {
            if (holder.item != null) {
                StatUtils.trackClick("click_material", TrackParamsBuilder.couTuanParams(holder.item, holder.cardId), context);
            }
            Map<String, String> params = new HashMap<>();
            params.put("frompage", "coutuan");
            params.put("fromtype", "");
            params.put("fromid", "");
            // For example, cardId "7" at position 2 gives "tabId=7&pos=2".
            params.put("frompageattri", "tabId=" + holder.cardId + "&pos=" + position);
            UrlSchemeRouter.routeWithParams(context, url, params);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
