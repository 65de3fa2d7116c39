/*
 * When run, records a view_material event for the single-item holder's module item. If
 * StatisticLinkHelper returns an exposure link for that item, it also sends that link through
 * StatUtils.reportDefault. Nothing is recorded unless the card, the module item and the referenced
 * context are all present.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.home.material.StatisticLinkHelper;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class SingleItemViewRunnable implements Runnable {

    final SingleItemViewHolder holder;

    SingleItemViewRunnable(SingleItemViewHolder h) {
        this.holder = h;
    }

    @Override
    public void run() {
        final Context context = this.holder.context.get();
        if (this.holder.card != null && this.holder.moduleItem != null && context != null) {
            StatUtils.trackEvent("view_material", TrackParamsBuilder.moduleItemParams(this.holder.moduleItem, this.holder.card, this.holder.cardId), context);

            // A null or empty link means the item gets no extra exposure report.
            String reportExpoUrl = StatisticLinkHelper.getExposureLink(this.holder.moduleItem);
            if (!TextUtils.isEmpty(reportExpoUrl)) {
                StatUtils.reportDefault(reportExpoUrl);
            }
        }
    }
}
