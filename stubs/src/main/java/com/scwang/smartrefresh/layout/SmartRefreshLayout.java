// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull-to-refresh over the support SwipeRefreshLayout; the drag rates are kept but the support layout's own are used.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private float dragRate = 0.5f;
    private float maxDragRate = 2.5f;
    private float triggerRate = 1f;
    private boolean loadMoreEnabled = true;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    /** Whether the user may pull to refresh. */
    public SmartRefreshLayout b(boolean enable) {
        setEnabled(enable);
        return this;
    }

    /** Whether more is loaded at the bottom; this layout loads none. */
    public SmartRefreshLayout a(boolean enable) {
        loadMoreEnabled = enable;
        return this;
    }

    public SmartRefreshLayout b(float rate) {
        dragRate = rate;
        return this;
    }

    public SmartRefreshLayout c(float rate) {
        maxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout d(float rate) {
        triggerRate = rate;
        return this;
    }

    /** Whether a refresh is running. */
    public boolean p() {
        return isRefreshing();
    }

    /** Ends the running refresh. */
    public SmartRefreshLayout o() {
        setRefreshing(false);
        return this;
    }
}
