/*
 * Debounced Butter Knife click listener that triggers FtCashierPayMethod's no-argument onClick for
 * each accepted tap on the bound view.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayMethodClickListener extends DebouncingOnClickListener {
    final FtCashierPayMethod_ViewBinding binding;
    final FtCashierPayMethod fragment;

    PayMethodClickListener(FtCashierPayMethod_ViewBinding binding, FtCashierPayMethod ftCashierPayMethod) {
        this.binding = binding;
        this.fragment = ftCashierPayMethod;
    }

    @Override
    public void doClick(View view) {
        // No view is passed, so the fragment's handler acts without knowing which bound control
        // was tapped.
        this.fragment.onClick();
    }
}
