/*
 * Debounced click listener that hands each accepted tap, with the tapped view, to the remind
 * fragment's onViewClicked. ButterKnife's base class filters rapid repeat taps before doClick
 * runs.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CoutuanRemindClickListenerA extends DebouncingOnClickListener {
    final CoutuanRemindFragment_ViewBinding binding;
    final CoutuanRemindFragment fragment;

    CoutuanRemindClickListenerA(CoutuanRemindFragment_ViewBinding binding, CoutuanRemindFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
