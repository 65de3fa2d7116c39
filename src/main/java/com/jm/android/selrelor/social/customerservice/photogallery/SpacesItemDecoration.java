/*
 * Adds the same inset on all four sides of every RecyclerView item.
 */
package com.jm.android.selrelor.social.customerservice.photogallery;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 相册 gridview item 间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add this inset, so space 8 gives 16 between items but 8 at the
        // outer edges.
        outRect.set(space, space, space, space);
    }
}
