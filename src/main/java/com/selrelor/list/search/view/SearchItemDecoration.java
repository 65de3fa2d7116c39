/*
 * Gives each item after the first a top gap and side gaps split by the parity of its layout
 * position; position 0 keeps whatever offsets outRect already holds.
 */
package com.selrelor.list.search.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * desc item的space处理方式
 */
public class SearchItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SearchItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //不是第一个的格子都设置上边和左右间距
        if (position > 0) {

            outRect.top = space;

            // Odd positions take the full left gap here: with space 9, odd get left 9 and right 4
            // after integer halving, even get left 4 and right 9.
            if (position % 2 != 0) {
                outRect.left = space;
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = space;
            }
            outRect.bottom = 0;
        }
    }
}
