/*
 * Butter Knife debounced click listener that hands each accepted tap to
 * PaymentResultSuccessFragment.onClick, so rapid repeated taps are filtered before reaching the
 * fragment.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddressChangeClickListener extends DebouncingOnClickListener {
    final PaymentResultSuccessFragment_ViewBinding binding;
    final PaymentResultSuccessFragment fragment;

    AddressChangeClickListener(PaymentResultSuccessFragment_ViewBinding binding, PaymentResultSuccessFragment paymentResultSuccessFragment) {
        this.binding = binding;
        this.fragment = paymentResultSuccessFragment;
    }

    @Override
    public void doClick(View view) {
        // The view is passed through so the fragment can tell which bound control was tapped.
        this.fragment.onClick(view);
    }
}
