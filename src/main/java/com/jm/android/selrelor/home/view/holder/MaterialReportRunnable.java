/*
 * When run, sends one view_material event for the holder's time-limit card, built from its
 * cardBean and source.
 */
package com.jm.android.selrelor.home.view.holder;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class MaterialReportRunnable implements Runnable {

    final TimeLimitDealViewHolder viewHolder;

    MaterialReportRunnable(TimeLimitDealViewHolder vh) {
        viewHolder = vh;
    }

    @Override
    public void run() {
        // The fields are read when run, so a rebound holder reports its current card.
        StatUtils.trackMaterial("view_material", TrackParamsBuilder.timeLimitParams(viewHolder.cardBean, viewHolder.source), viewHolder.mContext);
    }
}
