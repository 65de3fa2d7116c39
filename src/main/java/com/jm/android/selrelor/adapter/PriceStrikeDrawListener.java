/*
 * A one-shot pre-draw check that hides the struck-through market price when the sale price is
 * wider than the row layout.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

class PriceStrikeDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CategoryHotProductAdapter2 adapter;
    final CategoryHotProductAdapter2.CategoryHotProductViewHolder holder;

    PriceStrikeDrawListener(CategoryHotProductAdapter2 adapter, CategoryHotProductAdapter2.CategoryHotProductViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        if (this.holder.salePriceView.getWidth() > this.holder.itemLayout.getWidth()) {
            this.holder.marketPriceView.setVisibility(View.GONE);
        }

        this.holder.marketPriceView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Removing itself makes it run once per registration; returning false cancels this draw
        // pass so the next pass uses the new visibility.
        return false;
    }
}
