/*
 * Passes a tap on a ticket row's toggle to the holder's expand and collapse routine, with the
 * layout params, position and bean captured at construction.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;

class TicketToggleClickListener implements View.OnClickListener {

    final PayCenterTicketAdapter.PayCenterTicketViewHolder holder;
    final LinearLayout.LayoutParams layoutParams;
    final int position;
    final PayCenterTicketBean bean;

    TicketToggleClickListener(PayCenterTicketAdapter.PayCenterTicketViewHolder holder, LinearLayout.LayoutParams layoutParams, int position, PayCenterTicketBean bean) {
        this.holder = holder;
        this.layoutParams = layoutParams;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // useCircleStyle is read from the adapter at click time, not bind time, so a style change
        // after binding still applies to the next toggle.
        holder.toggleDescExpand(layoutParams, position, bean, holder.adapter.useCircleStyle);
    }
}
