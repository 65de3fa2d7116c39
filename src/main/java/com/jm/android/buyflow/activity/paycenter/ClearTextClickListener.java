/*
 * Debounced ButterKnife click handler for PayCenterTicketAddActivity. It passes the tapped view to
 * clearEditText on each accepted click, and DebouncingOnClickListener drops taps that arrive too
 * close together.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearTextClickListener extends DebouncingOnClickListener {

    final PayCenterTicketAddActivity_ViewBinding binding;
    final PayCenterTicketAddActivity activity;

    ClearTextClickListener(PayCenterTicketAddActivity_ViewBinding binding, PayCenterTicketAddActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clearEditText(view);
    }
}
