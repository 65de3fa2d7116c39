/*
 * Logs a view_material exposure from the holder's current item and card id when run. It does
 * nothing if the item is null or the context reference has been cleared.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class CouTuanViewRunnable implements Runnable {
    final CallCouTuanViewHolder holder;

    CouTuanViewRunnable(CallCouTuanViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Context context = holder.context.get();
        if (holder.item != null && context != null) {
            StatUtils.trackView("view_material", TrackParamsBuilder.couTuanParams(holder.item, holder.cardId), context);
        }
    }
}
