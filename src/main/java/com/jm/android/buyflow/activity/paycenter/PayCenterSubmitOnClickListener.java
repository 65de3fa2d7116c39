/*
 * Passes a debounced click on the submit view to the activity's clickSubmit; the butterknife base
 * class drops repeat clicks in quick succession before doClick is reached.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayCenterSubmitOnClickListener extends DebouncingOnClickListener {
    final PayCenterActivity_ViewBinding binding;
    final PayCenterActivity activity;

    PayCenterSubmitOnClickListener(PayCenterActivity_ViewBinding payCenterActivity_ViewBinding, PayCenterActivity payCenterActivity) {
        this.binding = payCenterActivity_ViewBinding;
        this.activity = payCenterActivity;
    }

    @Override
    public void doClick(View p) {
        this.activity.clickSubmit(p);
    }
}
