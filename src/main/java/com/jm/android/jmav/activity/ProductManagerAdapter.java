/*
 * Extends XingDianProductAdapter for ProductManagerView. After the base binding fills a row, it
 * attaches to the row's functionText an AddProductClickListener built from this adapter, the row
 * position and the holder.
 */
package com.jm.android.jmav.activity;

import android.content.Context;

import java.util.List;

class ProductManagerAdapter extends XingDianProductAdapter {
    final HostXingDianActivity.ProductListViews callback;
    final ProductManagerView manager;

    ProductManagerAdapter(final ProductManagerView manager, final Context context, final int i, final List list, HostXingDianActivity.ProductListViews productListViews) {
        super(context, i, list);
        this.manager = manager;
        this.callback = productListViews;
    }

    @Override
    public void bindProductViewHolder(HostXingDianActivity.ProductViewHolder productViewHolder, int i) {
        super.bindProductViewHolder(productViewHolder, i);
        productViewHolder.functionText.setOnClickListener(new AddProductClickListener(this, i, productViewHolder));
    }
}
