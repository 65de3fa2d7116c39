/*
 * Debounced click listener that hands the clicked view to the activity's clickSubmit; the
 * butterknife base class filters out a rapid second click before doClick runs.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayCenterSubmitClickListener extends DebouncingOnClickListener {

    final PayCenterActivity_ViewBinding binding;
    final PayCenterActivity activity;

    PayCenterSubmitClickListener(PayCenterActivity_ViewBinding payCenterActivity_ViewBinding, PayCenterActivity payCenterActivity) {
        this.binding = payCenterActivity_ViewBinding;
        this.activity = payCenterActivity;
    }

    @Override
    public void doClick(View p) {
        this.activity.clickSubmit(p);
    }
}
