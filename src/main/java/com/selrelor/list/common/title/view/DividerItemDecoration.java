/*
 * Reserves a gap of baseValue pixels after each RecyclerView child and paints that gap with a
 * drawable. getItemOffsets opens the space below each child for orientation 0, or to its right
 * otherwise. onDraw then fills the same space for each attached child. The drawable starts as a
 * color from resources and can be replaced at any time.
 */
package com.selrelor.list.common.title.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrelor.list.common.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    /**
     * Thickness in pixels of both the reserved gap and the painted strip.
     */
    private int baseValue;
    /**
     * The orientation is checked by setOrientation, so a value other than 0 or 1 throws
     * IllegalArgumentException here.
     */
    public DividerItemDecoration(Context context, int orientation,int screenWidth,int baseValue) {

        divider = new ColorDrawable(context.getResources().getColor(R.color.bf_selrelor_gray_f5));
        this.baseValue=baseValue;

        setOrientation(orientation);
    }


    /**
     * Set only through setOrientation; it selects both the offset side and the draw method.
     */
    private int mOrientation;

    // 0 = horizontal, 1 = vertical
    private void setOrientation(int orientation) {
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    public void setDividerDrawable(Drawable divider) {
        // Takes effect on the next draw pass.
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Orientation 0 draws a strip below each child, in the bottom offset. Orientation 1 draws
        // one to the right of each child.
        if (mOrientation == 0)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The strip spans the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // getChildCount counts only attached children, so only laid-out items get a strip.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Starting after the margin puts the strip in the offset. For example, bottom 100,
            // bottomMargin 8 and baseValue 2 give a strip from 108 to 110.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top +baseValue;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // For example, right 200, rightMargin 0 and baseValue 2 paint from 200 to 202.
            int left = child.getRight() + params.rightMargin;
            int right = left +baseValue;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // These offsets must match the side the draw methods paint, or strips overlap item
        // content.
        if (mOrientation == 0)
            outRect.set(0, 0, 0, baseValue);
        else
            outRect.set(0, 0, baseValue, 0);
    }
}
