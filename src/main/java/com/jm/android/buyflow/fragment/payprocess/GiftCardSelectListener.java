/*
 * Debounced Butter Knife click listener for a gift card selection control that forwards accepted
 * taps to FtCashierGiftCard.onClick.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GiftCardSelectListener extends DebouncingOnClickListener {
    final FtCashierGiftCard_ViewBinding binding;
    final FtCashierGiftCard fragment;

    GiftCardSelectListener(FtCashierGiftCard_ViewBinding binding, FtCashierGiftCard ftCashierGiftCard) {
        this.binding = binding;
        this.fragment = ftCashierGiftCard;
    }

    @Override
    public void doClick(View view) {
        // All three gift card listeners share one fragment handler, which distinguishes them by
        // the view.
        this.fragment.onClick(view);
    }
}
