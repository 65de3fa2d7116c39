/*
 * Checks once, just before the market price's next draw, whether the sale price is wider than the
 * row's item layout, and hides the market price if it is.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 售价过宽时隐藏市场价
 */
class MarketPriceListener implements ViewTreeObserver.OnPreDrawListener {
    final HotProductAdapter adapter;
    final HotProductAdapter.HotProductHolder holder;

    MarketPriceListener(HotProductAdapter adapter, HotProductAdapter.HotProductHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public boolean onPreDraw() {
        if(this.holder.salePrice.getWidth() > this.holder.itemLayout.getWidth()) {
            this.holder.marketPrice.setVisibility(View.GONE);
        }

        // Removing itself makes the check one-shot; returning false cancels this draw pass so it
        // is redone with the updated visibility.
        this.holder.marketPrice.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
