/*
 * A LinearLayoutManager whose vertical scroll measuring and scrolling wrap the superclass calls in
 * try/catch. Any Exception thrown there is printed, passed to an empty hook, and replaced by a
 * return of zero, so it does not propagate out of the layout manager. Errors that are not
 * Exceptions still propagate.
 */
package com.jm.android.selrelor.home.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HomeLinearLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;

    public HomeLinearLayoutManager(Context context) {
        super(context);
    }

    public HomeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HomeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * On failure, reports a scroll range of 0 for this query instead of throwing.
     */
    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        try {
            return super.computeVerticalScrollRange(state);
        } catch (Exception e) {
            e.printStackTrace();
            handleScrollError();
            return 0;
        }
    }

    /**
     * Returns an extent of 0 when the superclass throws, matching the other compute methods.
     */
    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        try {
            return super.computeVerticalScrollExtent(state);
        } catch (Exception e) {
            e.printStackTrace();
            handleScrollError();
            return 0;
        }
    }

    /**
     * A failed offset query reads as offset 0, as if the list were at its top.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        try {
            return super.computeVerticalScrollOffset(state);
        } catch (Exception e) {
            e.printStackTrace();
            handleScrollError();
            return 0;
        }
    }

    /**
     * The return value is the distance actually scrolled, so a failure returning 0 means a request
     * such as dy = 40 moves the content by nothing.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            handleScrollError();
            return 0;
        }
    }

    // Called after a swallowed scroll exception; does nothing.
    private void handleScrollError() {}
}
