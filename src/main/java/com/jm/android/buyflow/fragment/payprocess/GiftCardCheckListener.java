/*
 * Debounced Butter Knife click listener for a gift card control that forwards accepted taps to
 * FtCashierGiftCard.onClick.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GiftCardCheckListener extends DebouncingOnClickListener {
    final FtCashierGiftCard_ViewBinding binding;
    final FtCashierGiftCard fragment;

    GiftCardCheckListener(FtCashierGiftCard_ViewBinding binding, FtCashierGiftCard ftCashierGiftCard) {
        this.binding = binding;
        this.fragment = ftCashierGiftCard;
    }

    @Override
    public void doClick(View view) {
        // The fragment tells this control apart from the other gift card controls by the view it
        // receives.
        this.fragment.onClick(view);
    }
}
