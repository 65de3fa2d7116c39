/*
 * Forwards clicks from a view of the payment failure fragment to that fragment's onClick once the
 * debouncing base class lets them through. All click handling lives in the fragment; this class
 * only passes the view on.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaymentFailViewClickListener extends DebouncingOnClickListener {
    final PaymentResultFailFragment_ViewBinding binding;
    final PaymentResultFailFragment fragment;

    PaymentFailViewClickListener(PaymentResultFailFragment_ViewBinding viewBinding, PaymentResultFailFragment paymentResultFailFragment) {
        this.binding = viewBinding;
        this.fragment = paymentResultFailFragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onClick(v);
    }

}
