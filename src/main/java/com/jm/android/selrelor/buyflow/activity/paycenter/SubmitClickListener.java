package com.jm.android.selrelor.buyflow.activity.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that BindIdCardPopActivity_ViewBinding sets on the sheet's submit button; it hands
 * the clicked view to the activity's shared onClick.
 */
class SubmitClickListener extends DebouncingOnClickListener {
    final BindIdCardPopActivity_ViewBinding binding;
    final BindIdCardPopActivity activity;

    SubmitClickListener(BindIdCardPopActivity_ViewBinding binding, BindIdCardPopActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source) {
        activity.onClick(source);
    }
}
