/*
 * Sets per-item spacing for a RecyclerView from each item's layout position, leaving the item at
 * position 0 with no offsets.
 */
package com.selrelor.list.active.viewholder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ActiveItemDecoration extends RecyclerView.ItemDecoration {
    private int space = 0;
    public ActiveItemDecoration(int space){
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        if(position > 0) {
            outRect.top = space;
            // Odd positions get a full left and half right gap, even ones the reverse; with space
            // 20, position 1 gets left 20, right 10 and position 2 gets left 10, right 20.
            if(position%2 != 0) {
                outRect.left = space;
                outRect.right = space/2;
            } else {
                outRect.left = space/2;
                outRect.right = space;
            }
            outRect.bottom = 0;
        }

    }
}
