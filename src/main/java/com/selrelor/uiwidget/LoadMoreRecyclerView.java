package com.selrelor.uiwidget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that asks its listener for the next page when the user scrolls to the last item,
 * once per page until {@link #notifyMoreFinish(boolean)}; not while the linked refresh layout is
 * refreshing. A linked view fades out while the list scrolls and comes back when it stops.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private boolean hasMore = true;
    private boolean loadingMore;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View translationView;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (translationView != null) {
                    translationView.animate().alpha(newState == SCROLL_STATE_IDLE ? 1f : 0f).start();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && hasMore && !loadingMore && loadMoreListener != null
                        && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing())
                        && getAdapter() != null && lastVisiblePosition() >= getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Ends the current load; with hasMore false no further page is asked for.
     */
    public void notifyMoreFinish(boolean hasMore) {
        this.hasMore = hasMore;
        this.loadingMore = false;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        this.swipeRefreshLayout = layout;
    }

    public void setTranslationView(View view) {
        this.translationView = view;
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
