/*
 * Gives the load-more position the grid's full span count so that it fills a whole row. Every
 * other position takes its span from the supplied lookup, or 1 when no lookup is given.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.jm.android.selrelor.social.recyclerview.spansize.SpanSizeHelper;

/**
 * Lets the load-more footer take the full row in a grid.
 */
class LoadMoreSpanSizeLookup implements SpanSizeHelper.SpanSizeResolver {
    final LoadMoreAdapter owner;

    LoadMoreSpanSizeLookup(LoadMoreAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int resolveSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int position) {
        // Example: with a span count of 3, the load-more position gets 3, and a normal position
        // with no lookup gets 1.
        return owner.isLoadMorePosition(position) ? gridLayoutManager.getSpanCount() : (spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1);
    }
}
