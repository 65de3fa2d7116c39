package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that BindIdCardFragment_ViewBinding sets on the form's cancel view; it hands the
 * clicked view to the fragment's shared onClick.
 */
class CancelClickListener extends DebouncingOnClickListener {
    final BindIdCardFragment_ViewBinding binding;
    final BindIdCardFragment fragment;

    CancelClickListener(BindIdCardFragment_ViewBinding binding, BindIdCardFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View source) {
        fragment.onClick(source);
    }
}
