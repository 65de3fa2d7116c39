/*
 * Delayed exposure task for a live row. It logs a view_material event from the holder's item, card
 * and page flag, and skips it while the card or live item is null.
 */
package com.jm.android.selrelor.home.view.holder;

import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class LiveViewRunnable implements Runnable {
    final LiveListViewHolder liveHolder;

    LiveViewRunnable(LiveListViewHolder liveHolder) {
        this.liveHolder = liveHolder;
    }

    @Override
    public void run() {
        if (liveHolder.card != null && liveHolder.liveItem != null) {
            StatUtils.trackView("view_material", TrackParamsBuilder.commonLiveParams(liveHolder.liveItem, liveHolder.card, liveHolder.pageFlag), liveHolder.liveContext);
        }

    }
}
