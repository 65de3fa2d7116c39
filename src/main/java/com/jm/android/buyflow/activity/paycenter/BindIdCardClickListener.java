/*
 * Debounced ButterKnife click handler for BindIdCardPopActivity. DebouncingOnClickListener drops
 * taps that come too close together, and each accepted click goes to the activity's onClick with
 * the tapped view.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindIdCardClickListener extends DebouncingOnClickListener {

    final BindIdCardPopActivity_ViewBinding binding;
    final BindIdCardPopActivity activity;

    BindIdCardClickListener(BindIdCardPopActivity_ViewBinding binding, BindIdCardPopActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
