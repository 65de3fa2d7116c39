/*
 * Debounced ButterKnife click handler for BindIdCardPopActivity. DebouncingOnClickListener filters
 * rapid repeat taps, and every accepted click is forwarded to the activity's onClick with the view
 * that was tapped.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindIdCardPopClickListener extends DebouncingOnClickListener {

    final BindIdCardPopActivity_ViewBinding binding;
    final BindIdCardPopActivity activity;

    BindIdCardPopClickListener(BindIdCardPopActivity_ViewBinding binding, BindIdCardPopActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
