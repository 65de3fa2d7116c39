/*
 * Sets grid spans for the search results list: a header position fills the whole row, and every
 * other item takes one column.
 */
package com.jm.android.jmav.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span size definition that views in RecycleView will be layout correctly
 */
class ProductItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ProductSearchView view;
    final XingDianProductAdapter adapter;
    final GridLayoutManager layoutManager;

    ProductItemSpanSizeLookup(ProductSearchView view, XingDianProductAdapter adapter, GridLayoutManager layoutManager) {
        this.view = view;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Example: with a span count of 2, a header returns 2 and sits alone on its row, while the
        // next two products share a row.
        return adapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
