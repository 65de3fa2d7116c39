package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that ConcisePayCenterFragment_ViewBinding sets on one of the fragment's views;
 * it hands the clicked view to the fragment's shared onClick.
 */
class ConciseNoInvoiceClickListener extends DebouncingOnClickListener {
    final ConcisePayCenterFragment_ViewBinding binding;
    final ConcisePayCenterFragment fragment;

    ConciseNoInvoiceClickListener(ConcisePayCenterFragment_ViewBinding binding, ConcisePayCenterFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View source) {
        fragment.onClick(source);
    }
}
