/*
 * Gives every comment list item the same bottom gap of bottomOffset pixels and sets no other side
 * of outRect.
 */
package com.jm.android.selrelor.detail.comment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class CommentItemDecoration extends RecyclerView.ItemDecoration {
    final CommentDetailActivity activity;
    final int bottomOffset;

    CommentItemDecoration(CommentDetailActivity activity, int bottomOffset) {
        this.activity = activity;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
        outRect.bottom = bottomOffset;
    }
}
