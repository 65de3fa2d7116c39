/*
 * Routes a click on a payment success fragment view to the fragment's onClick. The debouncing base
 * class drops rapid repeat clicks first, so onClick runs only for accepted taps.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaymentSuccessButtonClickListener extends DebouncingOnClickListener {
    final PaymentResultSuccessFragment_ViewBinding binding;
    final PaymentResultSuccessFragment fragment;

    PaymentSuccessButtonClickListener(PaymentResultSuccessFragment_ViewBinding viewBinding, PaymentResultSuccessFragment successFragment) {
        this.binding = viewBinding;
        this.fragment = successFragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onClick(v);
    }
}
