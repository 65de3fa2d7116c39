/*
 * Debounced Butter Knife click listener that calls FtCashierSimple's no-argument onClick for each
 * accepted tap on the bound view.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SimpleCashierClickListener extends DebouncingOnClickListener {
    final FtCashierSimple_ViewBinding binding;
    final FtCashierSimple fragment;

    SimpleCashierClickListener(FtCashierSimple_ViewBinding binding, FtCashierSimple ftCashierSimple) {
        this.binding = binding;
        this.fragment = ftCashierSimple;
    }

    @Override
    public void doClick(View view) {
        // The view is not forwarded, so the fragment handles every bound control the same way.
        this.fragment.onClick();
    }
}
