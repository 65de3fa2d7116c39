/*
 * Debounced ButterKnife click handler for PayCenterTicketActivity. Each accepted tap passes the
 * view to showUnSupportCashcouponsOrRedBagDialog, and DebouncingOnClickListener drops taps that
 * come too close together.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TicketUnsupportedClickListener extends DebouncingOnClickListener {

    final PayCenterTicketActivity_ViewBinding binding;
    final PayCenterTicketActivity activity;

    TicketUnsupportedClickListener(PayCenterTicketActivity_ViewBinding binding, PayCenterTicketActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.showUnSupportCashcouponsOrRedBagDialog(view);
    }
}
