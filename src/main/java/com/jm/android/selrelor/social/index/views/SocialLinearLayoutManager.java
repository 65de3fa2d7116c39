/*
 * Linear layout manager for a RecyclerView that absorbs exceptions thrown during vertical
 * scrolling and, by default, gives each child full width and a content-sized height.
 */
package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SocialLinearLayoutManager extends LinearLayoutManager {

    public SocialLinearLayoutManager(Context context) {
        super(context);
    }


    public SocialLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SocialLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //any exception thrown while scrolling is swallowed and no scroll is reported
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = 0;
        // Only Exception and its subclasses are caught, so an Error thrown by the superclass still
        // propagates.
        try {
            result = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Used for children added without their own layout params: each spans the parent's width
        // and sizes its height to its content, in either orientation.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
