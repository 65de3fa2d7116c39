/*
 * Item decoration that gives every RecyclerView item the same bottom offset of spacing pixels and
 * adds no gap on the other sides.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds bottom spacing below each item.
 */
class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final DetailCommentListView listView;
    final int spacing;

    SpacingItemDecoration(DetailCommentListView listView, int spacing) {
        this.listView = listView;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to each item, including the last one.
        outRect.bottom = spacing;
    }
}
