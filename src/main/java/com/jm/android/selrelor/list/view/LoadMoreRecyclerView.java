/*
 * RecyclerView for load-more paging. It registers a scroll listener at construction and holds a
 * load-more listener, a scroll callback, an enabled flag and a loading flag. Its helpers return
 * the first and last visible positions for grid, linear or staggered layout managers.
 * onLoadComplete clears loading and sets, in the same call, whether more loading is allowed.
 */
package com.jm.android.selrelor.list.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class LoadMoreRecyclerView extends RecyclerView {
    LoadMoreListener loadMoreListener;
    ScrollPositionListener scrollListener;
    /**
     * Starts enabled; onLoadComplete(false) or setLoadMoreEnabled(false) turns it off.
     */
    boolean loadMoreEnabled = true;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    private void initScrollListener() {
        // Registered from the constructor, so it is in place before any adapter or listener is
        // set.
        super.addOnScrollListener(new ClickHandler(this));
    }

    ScrollCallback rollCallback;

    public void setScrollCallback(ScrollCallback callback) {
        this.rollCallback = callback;
    }

    public void setLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    final int findFirstVisiblePosition() {
        int firstPosition = 0;
        // GridLayoutManager extends LinearLayoutManager and both branches call the same method, so
        // the order of these two tests does not change the result.
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
            firstPosition = layoutManager.findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            firstPosition = layoutManager.findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            // A staggered layout reports one first position per span, and the smallest is the
            // first visible item overall. Example: spans showing 4 and 3 give 3.
            int[] firstPositions = new int[layoutManager.getSpanCount()];
            firstPositions = layoutManager.findFirstVisibleItemPositions(firstPositions);
            firstPosition = minPosition(firstPositions);
        }
        // With no layout manager or an unlisted type, 0 is returned.
        return firstPosition;
    }

    private int minPosition(int[] positions) {
        // Returns Integer.MAX_VALUE for an empty array.
        int minPosition = Integer.MAX_VALUE;
        for (int cur : positions) {
            minPosition = Math.min(minPosition, cur);
        }
        return minPosition;
    }

    final int findLastVisiblePosition() {
        int lastPosition = 0;
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
            lastPosition = layoutManager.findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            lastPosition = layoutManager.findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            // Largest per-span last position; example: spans ending at 9 and 10 give 10.
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            lastPositions = layoutManager.findLastVisibleItemPositions(lastPositions);
            lastPosition = maxPosition(lastPositions);
        } else {
            // For any other manager type, the last adapter position is taken as visible, e.g. 20
            // items give 19; this branch needs a layout manager to be set.
            lastPosition = getLayoutManager().getItemCount() - 1;
        }
        return lastPosition;
    }

    private int maxPosition(int[] positions) {
        // Returns Integer.MIN_VALUE for an empty array.
        int maxPosition = Integer.MIN_VALUE;
        for (int cur : positions) {
            maxPosition = Math.max(maxPosition, cur);
        }
        return maxPosition;
    }

    /**
     * True from setLoading(true) until the next onLoadComplete or setLoading(false).
     */
    boolean loading = false;

    public void onLoadComplete(boolean loadMoreEnabled) {
        setLoadMoreEnabled(loadMoreEnabled);
        loading = false;
    }

    public void setLoading(boolean load) {
        this.loading = load;
    }

    public interface ScrollCallback {
        void onListScrolled(RecyclerView recycler, int dx, int dy, int moveOffset);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollPositionListener {
        void onScrollPosition(int first, int last);
    }
}
