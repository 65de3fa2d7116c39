/*
 * Turns a tap on a ticket into a use or cancel request, sent to the adapter's callback for the
 * list position captured when the listener was created.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;

import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;

class TicketClickListener implements View.OnClickListener {

    final PayCenterTicketAdapter.PayCenterTicketViewHolder holder;
    final PayCenterTicketBean bean;
    final int position;

    TicketClickListener(PayCenterTicketAdapter.PayCenterTicketViewHolder holder, PayCenterTicketBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.callback != null) {
            if (bean != null) {
                // An is_used of 1 asks to cancel and 0 asks to use. Any other value, a null bean
                // or a null callback makes the tap do nothing.
                if (bean.is_used == 1) {
                    holder.adapter.callback.onCancelTicket(position);
                } else if (bean.is_used == 0) {
                    holder.adapter.callback.onUseTicket(position);
                }
            }
        }
    }
}
