/*
 * When run, records a view_material event for a multi-item module, with parameters built from the
 * holder's module item, card and card id. Nothing is recorded if any of these or the referenced
 * context is missing.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class MultiItemViewRunnable implements Runnable {

    final MultiItemViewHolder holder;

    MultiItemViewRunnable(MultiItemViewHolder h) {
        this.holder = h;
    }

    @Override
    public void run() {
        final Context context = this.holder.context.get();

        if (this.holder.card != null && this.holder.moduleItem != null && context != null) {
            StatUtils.trackEvent("view_material", TrackParamsBuilder.moduleItemMultiParams(this.holder.moduleItem, this.holder.card, this.holder.cardId), context);
        }
    }
}
