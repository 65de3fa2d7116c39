/*
 * Lets a caller load more data: when scrolling stops with the last item visible, the RecyclerView
 * calls LoadMoreListener.onLoadMore. isLoadingMore blocks repeat requests. It is set when the
 * listener fires and cleared by finishLoadMore or setmIsLoadingMore, so the caller must clear it
 * after each load or no further load is requested. The scroll listener also records the first
 * child's top offset. That offset turns an attached SwipeRefreshLayout on only at the top.
 * onTouchEvent reads the same offset when a parent ScrollView is present.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;

public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * When null, no load-more is triggered.
     */
    LoadMoreListener loadMoreListener;
    private boolean isLoadingMore;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * False stops load-more triggers; finishLoadMore can set it false once there is nothing left
     * to load.
     */
    private boolean enableFooter = true;
    /**
     * Top edge in pixels of the first laid-out child: 0 or more when that child is not cut off at
     * the top, negative when it is partly scrolled away.
     */
    int topRowVerticalPosition = 0;
    private ScrollView parentScrollView;
    /**
     * 处于加载更多的位置
     */
    private int loadMorePosition;
    /**
     * Y of the previous touch event, compared on each move to tell the direction.
     */
    private int lastTouchY;
    /**
     * 88dp in pixels; the parent scroll distance after which the list keeps vertical drags.
     */
    private final int bannerHeight = DensityUtils.dpToPx(88.0F);


    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    private void initScrollListener() {
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any missing piece, a disabled footer or a load already in flight skips the
                // check.
                if (getAdapter() == null || loadMoreListener == null || !enableFooter || isLoadingMore) {
                    return;
                }
                // Checked only when scrolling comes to rest, so one fling gives at most one
                // trigger.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = findLastVisiblePosition();
                    // For example, with 20 items and position 19 as the last visible one, 19 + 1
                    // == 20 and a load starts.
                    if ((lastVisibleItemPosition + 1) == getAdapter().getItemCount()) {
                        // Set before calling the listener so a re-entrant scroll event cannot
                        // trigger a second load.
                        isLoadingMore = true;
                        loadMorePosition = lastVisibleItemPosition;
                        loadMoreListener.onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An empty list counts as being at the top (offset 0).
                int topView = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                topRowVerticalPosition = topView;
                if (swipeRefreshLayout != null) {
                    // For example, a top of -12 means the list is scrolled, so pull-to-refresh is
                    // turned off until the first child is back at the top.
                    swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (parentScrollView != null) {
            // On touch down the Y is recorded and the parent is told not to intercept, so the list
            // gets the gesture first.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchY = (int) e.getY();
                parentScrollView.requestDisallowInterceptTouchEvent(true);
                return super.onInterceptTouchEvent(e);
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                // Releasing the finger gives intercepting back to the parent.
                parentScrollView.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (parentScrollView != null) {
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                int curTouchY = (int) e.getY();
                // Y grew, so the finger is moving down the screen. The parent may take over only
                // when the first child's top is exactly 0.
                if (lastTouchY < curTouchY) {
                    //向上滑动
                    LogManager.getInstance().logInfo("LoadRecyclerView", "topRowVerticalPosition==" + topRowVerticalPosition);
                    if (topRowVerticalPosition == 0) {
                        parentScrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parentScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                } else if (lastTouchY > curTouchY) {
                    //向下滑动
                    LogManager.getInstance().logInfo("LoadRecyclerView", "parentScrollView.getScrollY==" + parentScrollView.getScrollY() + "||||bannerHeight==" + bannerHeight);
                    // Y shrank, so the finger is moving up the screen. Until the parent has
                    // scrolled bannerHeight, the parent scrolls first. For example, at 3x density
                    // the limit is 264px, so at scrollY 100 the parent may still intercept.
                    if (parentScrollView.getScrollY() >= bannerHeight) {
                        parentScrollView.requestDisallowInterceptTouchEvent(true);
                    } else {
                        parentScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Stored after every move, so each comparison is against the previous event, not
                // the touch-down point.
                lastTouchY = curTouchY;
            }
        }

        return super.onTouchEvent(e);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Linear and grid managers report one last position. A staggered grid reports one per span and
     * the largest is used. Any other manager is treated as if its last item were visible.
     */
    int findLastVisiblePosition() {
        int lastVisiblePosition;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            // The array is sized to the span count so each span writes its own last position.
            int[] lastVisiblePositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            lastVisiblePosition = findMaxPosition(lastVisiblePositions);
        } else {
            lastVisiblePosition = getLayoutManager().getItemCount() - 1;
        }
        return lastVisiblePosition;
    }

    private int findMaxPosition(int[] lastVisiblePositions) {
        // Starts at MIN_VALUE so any real position is larger; an empty array would return
        // MIN_VALUE.
        int maxPosition = Integer.MIN_VALUE;
        int size = lastVisiblePositions.length;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, lastVisiblePositions[i]);
        }
        return maxPosition;
    }

    /**
     * The caller ends a load here; passing false also stops later triggers.
     */
    public void finishLoadMore(boolean enableFooter) {
        setEnableFooter(enableFooter);
        isLoadingMore = false;
    }

    /**
     * Sets the flag directly: true blocks triggers, false allows the next one.
     */
    public void setmIsLoadingMore(boolean mIsLoadingMore) {
        this.isLoadingMore = mIsLoadingMore;
    }
}
