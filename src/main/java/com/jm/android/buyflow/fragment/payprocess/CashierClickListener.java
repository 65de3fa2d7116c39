/*
 * Debounced Butter Knife click listener that calls FtCashier's no-argument onClick for each
 * accepted tap.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CashierClickListener extends DebouncingOnClickListener {
    final FtCashier_ViewBinding binding;
    final FtCashier fragment;

    CashierClickListener(FtCashier_ViewBinding binding, FtCashier ftCashier) {
        this.binding = binding;
        this.fragment = ftCashier;
    }

    @Override
    public void doClick(View view) {
        // No view is passed, so the fragment cannot tell which control triggered it.
        this.fragment.onClick();
    }
}
