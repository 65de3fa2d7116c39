/*
 * Sends taps on its bound view to the same clickLayout method that the layout listeners use, so
 * the activity tells the save action apart by the view it receives. Rapid repeat taps are
 * debounced by the ButterKnife base class.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConciseSaveClickListener extends DebouncingOnClickListener {
    final PayCenterInvoiceSettingActivity_ViewBinding binding;
    final PayCenterInvoiceSettingActivity activity;

    ConciseSaveClickListener(PayCenterInvoiceSettingActivity_ViewBinding binding, PayCenterInvoiceSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickLayout(view);
    }
}
