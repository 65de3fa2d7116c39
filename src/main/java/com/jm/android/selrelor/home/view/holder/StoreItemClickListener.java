/*
 * Handles a tap on a store item. When the item has a non-empty scheme and the holder's context
 * reference is still live, it logs a click_material event from the store item, card and card id,
 * then opens the scheme through RouteBuilder. A missing item, an empty scheme or a released
 * context makes the tap do nothing.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StoreItemClickListener implements View.OnClickListener {

    final StoreMultiItemViewHolder holder;

    StoreItemClickListener(StoreMultiItemViewHolder h) {
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final Context context = this.holder.context.get();
        if (this.holder.storeItem != null && !TextUtils.isEmpty(this.holder.storeItem.scheme) && context != null) {
            // The event is logged before navigation starts, and navigation uses the tapped view's
            // context rather than the referenced one.
            StatUtils.trackMapParams("click_material", TrackParamsBuilder.jmStoreParams(this.holder.storeItem, this.holder.card, this.holder.cardId), context);
            RouteBuilder.create(this.holder.storeItem.scheme).start(v.getContext());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
