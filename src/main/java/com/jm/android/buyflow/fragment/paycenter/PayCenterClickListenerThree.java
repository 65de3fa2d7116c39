/*
 * Passes a bound view's click on to the fragment's common onClick after DebouncingOnClickListener
 * has filtered out clicks arriving too quickly in a row. The stored binding is unused here.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayCenterClickListenerThree extends DebouncingOnClickListener {
    final ConcisePayCenterFragment_ViewBinding binding;
    final ConcisePayCenterFragment fragment;
    PayCenterClickListenerThree(ConcisePayCenterFragment_ViewBinding binding, ConcisePayCenterFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View arg0) {
        fragment.onClick(arg0);
    }
}
