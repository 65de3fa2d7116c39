/*
 * Passes clicks on a view of the payment success fragment to its onClick after the debouncing base
 * class has filtered repeat taps. It keeps the binding and fragment it was given and adds no logic
 * of its own.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaymentSuccessViewClickListener extends DebouncingOnClickListener {
    final PaymentResultSuccessFragment_ViewBinding binding;
    final PaymentResultSuccessFragment fragment;

    PaymentSuccessViewClickListener(PaymentResultSuccessFragment_ViewBinding viewBinding, PaymentResultSuccessFragment successFragment) {
        this.binding = viewBinding;
        this.fragment = successFragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onClick(v);
    }
}
