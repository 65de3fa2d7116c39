package com.jm.android.jmav.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span size definition of filter option views in search
 */
class SearchFilterSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final ProductSearchView view;
    final SimpleTextTickAdapter adapter;
    final GridLayoutManager layoutManager;

    SearchFilterSpanLookup(ProductSearchView view, SimpleTextTickAdapter adapter, GridLayoutManager layoutManager) {
        this.view = view;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    /**
     * Header items take every column of the row. All others take a single
     * column.
     */
    @Override
    public int getSpanSize(int position) {
        return adapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
