/*
 * Sizes the grid from an item count instead of measuring children. Each row is taken as 50dp, and
 * the row count is the item count divided by the span count, rounded up. The total is capped at
 * maxHeight, and the width is taken from the incoming spec. setCount must be called before layout;
 * with the default count of 0 the grid measures to 0 height.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class AutoHeightGridLayoutManager extends GridLayoutManager {

    private int itemHeight = ScreenUtils.dpToPx(50.0F);
    private int paddingTop = ScreenUtils.dpToPx(8.0F);
    private int paddingBottom = ScreenUtils.dpToPx(12.0F);
    private int maxHeight = ScreenUtils.dpToPx(200.0F);
    private int count;

    public void setCount(int count){
        this.count = count;
    }

    public AutoHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Only this constructor replaces the 200dp cap with 35% of the screen height; the
        // four-argument constructor keeps 200dp.
        maxHeight = (int)(ScreenUtils.getScreenHeight() * 0.35);
    }

    public AutoHeightGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            if (itemHeight > 0) {
                int width = View.MeasureSpec.getSize(widthSpec);
                int height = itemHeight;
                // Ceiling division: count 7 with span 3 gives 2, plus 1 for the remainder, so 3
                // rows and 150dp unless that exceeds the cap.
                int line = count / getSpanCount();
                if((count % getSpanCount())>0){
                    line++;
                }
                height *= line;
                
                if(height > maxHeight){
                    height = maxHeight;
                }

                setMeasuredDimension(width, height );
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            // If custom measuring throws, it falls back to the stock GridLayoutManager
            // measurement.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

    }

}
