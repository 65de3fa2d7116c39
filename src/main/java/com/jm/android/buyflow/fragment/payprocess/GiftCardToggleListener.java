/*
 * Debounced Butter Knife click listener for a gift card toggle that forwards accepted taps to
 * FtCashierGiftCard.onClick.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GiftCardToggleListener extends DebouncingOnClickListener {
    final FtCashierGiftCard_ViewBinding binding;
    final FtCashierGiftCard fragment;

    GiftCardToggleListener(FtCashierGiftCard_ViewBinding binding, FtCashierGiftCard ftCashierGiftCard) {
        this.binding = binding;
        this.fragment = ftCashierGiftCard;
    }

    @Override
    public void doClick(View view) {
        // The view identifies the control, because the fragment's onClick is shared with the other
        // gift card listeners.
        this.fragment.onClick(view);
    }
}
