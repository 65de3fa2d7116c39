/*
 * Gives every item a top gap and side gaps split by whether its layout position is even or odd.
 */
package com.selrelor.list.search.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * desc item的space处理方式
 */
public class RecommendItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public RecommendItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //每个格子都设置上边和左右间距

        outRect.top = space;

        // With space 10, even positions get left 10 and right 5, odd ones left 5 and right 10, so
        // an even-then-odd pair shares 10 between them.
        if (position % 2 == 0) {
            outRect.left = space;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
        outRect.bottom = 0;
    }
}
