package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given width (in dp) between the cells of a list or grid and paints the gap
 * in the given colour: each cell gets half the gap on every side.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;
    private final Paint paint = new Paint();

    public SpacingItemDecoration(Context context, float spacingDp, int color) {
        int spacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density + 0.5f);
        this.halfSpacing = spacing / 2;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft() - halfSpacing;
            int top = child.getTop() - halfSpacing;
            int right = child.getRight() + halfSpacing;
            int bottom = child.getBottom() + halfSpacing;
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }
}
