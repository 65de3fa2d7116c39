/*
 * Linear layout manager whose vertical scrolling can be switched off, and which catches exceptions
 * from the vertical scroll computations. In each overridden computation, an exception prints its
 * stack trace, calls an empty hook and returns 0. The RecyclerView given to setCustomeRecyclerView
 * is only stored.
 */
package com.selrelor.list.common.title.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HomeLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "HomeLinearLayoutManager";
    /**
     * Stored by setCustomeRecyclerView; no method here reads it.
     */
    private RecyclerView mRecyclerView;
    
    /**
     * 添加是否可以滚动的标识
     */
    private boolean isScroll = true;

    public HomeLinearLayoutManager(Context context) {
        super(context);
    }

    public HomeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HomeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCustomeRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // Returning 0 on failure reports an empty scroll range instead of letting the exception
        // propagate.
        try {
            return super.computeVerticalScrollRange(state);
        } catch (Exception e) {
            e.printStackTrace();
            statisticWhenException();
        }
        return 0;
    }

    /**
     * 设置是否滚动
     *
     * @param scroll 是否滚动
     */
    public void setScrollEnabled(boolean scroll) {
        this.isScroll = scroll;
    }

    /**
     * With scrolling disabled this returns false whatever the orientation, so RecyclerView does
     * not scroll the list vertically.
     */
    @Override
    public boolean canScrollVertically() {
        //先判断是否滚动，在判断是否可以竖直滚动
        return isScroll && super.canScrollVertically();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        try {
            return super.computeVerticalScrollExtent(state);
        } catch (Exception e) {
            e.printStackTrace();
            statisticWhenException();
        }
        return 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        try {
            return super.computeVerticalScrollOffset(state);
        } catch (Exception e) {
            e.printStackTrace();
            statisticWhenException();
        }
        return 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning 0 tells RecyclerView that none of dy was consumed, so the scroll stops for
        // this step.
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            statisticWhenException();
        }
        return 0;
    }

    /**
     * Called from every catch block above; its body is empty, so failures reach only the printed
     * stack trace.
     */
    private void statisticWhenException() {

    }

}
