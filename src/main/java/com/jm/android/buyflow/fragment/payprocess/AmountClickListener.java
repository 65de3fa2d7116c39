/*
 * Debounced Butter Knife click listener that forwards accepted taps on the bound view to
 * FtCashierAmount.onClick.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AmountClickListener extends DebouncingOnClickListener {
    final FtCashierAmount_ViewBinding binding;
    final FtCashierAmount fragment;

    AmountClickListener(FtCashierAmount_ViewBinding binding, FtCashierAmount ftCashierAmount) {
        this.binding = binding;
        this.fragment = ftCashierAmount;
    }

    @Override
    public void doClick(View view) {
        // Passing the view lets one fragment handler serve several controls.
        this.fragment.onClick(view);
    }
}
