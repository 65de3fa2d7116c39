package com.jm.android.jmav.activity;

import android.content.Context;

import java.util.List;

/**
 * Product adapter of search results that handles the add button of each item.
 */
class ProductItemAdapter extends XingDianProductAdapter {
    /**
     * listViews is what addProduct receives when the search view has no callback set.
     */
    final ProductSearchView view;
    final HostXingDianActivity.ProductListViews listViews;

    ProductItemAdapter(ProductSearchView view, Context context, int resource, List<?> objects, HostXingDianActivity.ProductListViews listViews) {
        super(context, resource, objects);
        this.view = view;
        this.listViews = listViews;
    }

    /**
     * Binds the item and sets the click listener of its add button.
     */
    @Override
    public void bindProductViewHolder(HostXingDianActivity.ProductViewHolder holder, int position) {
        super.bindProductViewHolder(holder, position);
        // The listener is replaced on every bind, so the position it holds matches the item this
        // holder currently shows.
        holder.functionText.setOnClickListener(new ProductItemAddClickListener(this, position, holder));
    }
}
