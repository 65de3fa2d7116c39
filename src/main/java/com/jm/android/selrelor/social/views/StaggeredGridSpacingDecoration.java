/*
 * Insets the items of a staggered-grid RecyclerView horizontally: items in the left column get a
 * left offset and items in the right column get a right offset, while top and bottom offsets stay
 * zero. When a header is declared, adapter positions are shifted down by one so the header counts
 * as position -1. Items at negative positions, and lists whose layout manager is not a
 * StaggeredGridLayoutManager with more than one span, get no offset at all.
 */
package com.jm.android.selrelor.social.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class StaggeredGridSpacingDecoration extends RecyclerView.ItemDecoration {
    public StaggeredGridSpacingDecoration() {
        isHaveHeader = true;
    }

    public StaggeredGridSpacingDecoration(boolean isHaveHeader) {
        this.isHaveHeader = isHaveHeader;
    }

    private boolean isHaveHeader = true;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position;
        if (isHaveHeader) {
            // With a header, adapter position 0 becomes -1 and the first real item becomes 0;
            // RecyclerView.NO_POSITION (-1) becomes -2 here.
            position = parent.getChildAdapterPosition(view) - 1;
        } else {
            position = parent.getChildAdapterPosition(view);
        }

        // Each offset is reset to zero rather than left untouched, because RecyclerView reuses the
        // same Rect across items.
        if (position < 0 || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager) || ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount() <= 1) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
            return;
        }

        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int l = 0;
        int r = 0;
        // The 2.5dp inset is converted to pixels on every call and applied to one side of an item
        // only.
        int margin = ScreenUtils.dpToPx(2.5f);
        // The first two items are placed by position alone, so position 0 always gets the left
        // inset and position 1 the right, whatever their span index.
        if (0 == position) {
            //第一个Item
            l = margin;
            r = 0;
        } else if (1 == position) {
            //第二个Item
            l = 0;
            r = margin;
        } else {
            // From the third item on, the span index picks the side: 0 gets the left margin, 1 gets the
            // right, and any other value gets none.
            l = layoutParams.getSpanIndex() == 0 ? margin : 0;
            r = layoutParams.getSpanIndex() == 1 ? margin : 0;
        }

        outRect.left = l;
        outRect.right = r;
        outRect.bottom = 0;
        outRect.top = 0;
    }
}
