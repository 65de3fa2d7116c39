/*
 * Handles a tap on a card entry: it logs a statistics event, then asks the adapter's callback to
 * show the products the item can be used with.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;

import com.jm.android.buyflow.bean.paycenter.DisableCardItem;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

class DisableCardClickListener implements View.OnClickListener {

    final PayCenterTicketAdapter.PayCenterTicketViewHolder holder;
    final DisableCardItem item;

    DisableCardClickListener(PayCenterTicketAdapter.PayCenterTicketViewHolder holder, DisableCardItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // The adapter's useCircleStyle picks which of two event names is logged. The event is sent
        // even when no callback is set.
        if (!holder.adapter.useCircleStyle) {
            StatisticsHelper.trackEvent(holder.adapter.context, "new_现金券_可用商品点击");
        }
        else {
            StatisticsHelper.trackEvent(holder.adapter.context, "new_红包_可用商品点击");
        }

        if (holder.adapter.callback == null) {
            return;
        }
        holder.adapter.callback.onShowUsableProducts(item);
    }
}
