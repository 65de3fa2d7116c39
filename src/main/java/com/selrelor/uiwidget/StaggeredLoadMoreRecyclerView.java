package com.selrelor.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * LoadMoreRecyclerView for staggered grids: it asks for the next page when the last item of any
 * span comes into view.
 */
public class StaggeredLoadMoreRecyclerView extends LoadMoreRecyclerView {

    public StaggeredLoadMoreRecyclerView(Context context) {
        super(context);
    }

    public StaggeredLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaggeredLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
