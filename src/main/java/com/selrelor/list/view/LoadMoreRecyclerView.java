package com.selrelor.list.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its listener for the next page when the last item comes into view
 * while scrolling down, once per page: notifyMoreFinish ends the load and says whether more
 * pages follow. It also reports each scroll with the first visible position, and tells when the
 * list comes to rest so that a staggered grid can re-pack its spans.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    private OnViewScrollListener viewScrollListener;
    private ItemPositionChangeListener positionChangeListener;
    private boolean loadingMore;
    private boolean hasMore = true;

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
                if (newState == SCROLL_STATE_IDLE && positionChangeListener != null) {
                    positionChangeListener.positionChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (viewScrollListener != null) {
                    viewScrollListener.onScroll(recyclerView, findFirstVisiblePosition(), dx, dy);
                }
                if (dy > 0 && hasMore && !loadingMore && loadMoreListener != null
                        && getAdapter() != null && findLastVisiblePosition() >= getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnViewScrollListener(OnViewScrollListener listener) {
        this.viewScrollListener = listener;
    }

    public void setItemPositionChangeListener(ItemPositionChangeListener listener) {
        this.positionChangeListener = listener;
    }

    /**
     * Ends the current load; with hasMore false no further page is asked for.
     */
    public void notifyMoreFinish(boolean hasMore) {
        this.hasMore = hasMore;
        this.loadingMore = false;
    }

    public void setIsLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    private int findFirstVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int min = Integer.MAX_VALUE;
            for (int position : ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null)) {
                min = Math.min(min, position);
            }
            return min;
        }
        return 0;
    }

    private int findLastVisiblePosition() {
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

    public interface ItemPositionChangeListener {
        void positionChanged();
    }

    public interface OnViewScrollListener {
        void onScroll(RecyclerView recyclerView, int firstVisiblePosition, int dx, int dy);
    }
}
