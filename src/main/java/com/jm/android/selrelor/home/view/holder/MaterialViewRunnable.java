/*
 * Exposure task for a free-activity group-buy card. It logs a view_material event with the
 * holder's card id only when the context is alive and the card is a CouTuanFreeActCard; otherwise
 * it does nothing.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;

import com.jm.android.selrelor.home.bean.CouTuanFreeActCard;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.statistics.StatUtils;

class MaterialViewRunnable implements Runnable {
    final CallCouTuanFreeActViewHolder holder;

    MaterialViewRunnable(CallCouTuanFreeActViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Context context = holder.context.get();
        if (holder.card != null && context != null && holder.card instanceof CouTuanFreeActCard) {
            StatUtils.trackView("view_material", TrackParamsBuilder.freeActParams((CouTuanFreeActCard) holder.card, holder.cardId), context);
        }
    }
}
