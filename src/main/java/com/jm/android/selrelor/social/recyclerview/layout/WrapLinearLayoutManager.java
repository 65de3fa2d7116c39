/*
 * Sizes the RecyclerView from its items. For each adapter item it fetches the view from the
 * recycler, measures it with unspecified specs, adds the margins, and hands the view back. Sizes
 * are summed along the orientation, and the cross-axis size comes from the first item only. An
 * EXACTLY spec then replaces the computed size for that axis.
 */
package com.jm.android.selrelor.social.recyclerview.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

/**
 * LinearLayoutManager that sizes the RecyclerView from the measured size of its items.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch pair reused for each child. Index 0 holds the width plus left and right margins;
     * index 1 holds the height plus top and bottom margins.
     */
    private int[] measuredSizes = new int[2];

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;


        // Every item is measured on each measure pass, so the cost grows with the item count. With
        // zero items, the size stays 0 by 0 unless a spec is EXACTLY.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), measuredSizes);
            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSizes[0];
                // Horizontal example: items of 100x40 and 120x60 give a width of 220 and a height
                // of 40, because only item 0 sets the height.
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                height = height + measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }
        // EXACTLY takes the spec size and then falls through to the shared break. AT_MOST and
        // UNSPECIFIED keep the summed size as it is.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {

        try {
            View child = recycler.getViewForPosition(position);
            if (child != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                // getChildMeasureSpec subtracts the padding. The item's own layout width or height
                // then decides the child spec it gets.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                child.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The view goes back to the recycler right after it is measured, so layout can
                // reuse it.
                recycler.recycleView(child);
            }
        } catch (Exception e) {
            // If this fails or the child is null, measuredSizes keeps the previous item's values,
            // and onMeasure adds those values again for this position.
            e.printStackTrace();
        }

    }
}
