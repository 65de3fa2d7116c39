/*
 * Reports a view_material statistic for a time-limit item, using the holder's entity, card bean
 * and title as they are when run rather than when created, with the item view's context.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class ViewMaterialRunnable implements Runnable {
    final TimeLimitAdapter.ViewHolder holder;

    ViewMaterialRunnable(TimeLimitAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        StatUtils.trackView("view_material", TrackParamsBuilder.timeLimitDealParams(this.holder.entity, this.holder.cardBean, this.holder.title), this.holder.itemView.getContext());
    }
}
