/*
 * Long-press handler: it shows the holder's similar-goods dialog for the CartItemsBean in the
 * view's tag. It returns true, so the press is consumed and no click follows.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;

class ItemLongClickListener implements View.OnLongClickListener {
    final CartItemViewHolder adapter;
    ItemLongClickListener(final CartItemViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showSimilarDialog((CartItemsBean) v.getTag());
        return true;
    }
}
