/*
 * When run, records a view_material event for the holder's store item, built from that item, the
 * card and the card id. Nothing is sent unless the card, the store item and the referenced context
 * are all present.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class StoreItemViewRunnable implements Runnable {

    final StoreMultiItemViewHolder holder;

    StoreItemViewRunnable(StoreMultiItemViewHolder h) {
        this.holder = h;
    }

    @Override
    public void run() {
        final Context context = this.holder.context.get();

        if(this.holder.card != null && this.holder.storeItem != null && context != null) {
            StatUtils.trackEvent("view_material", TrackParamsBuilder.jmStoreParams(this.holder.storeItem, this.holder.card, this.holder.cardId), context);
        }
    }
}
