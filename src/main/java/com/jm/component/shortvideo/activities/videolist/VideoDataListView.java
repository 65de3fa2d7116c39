/*
 * Turns a vertical RecyclerView into a one-item-per-page pager with an optional pull-up gesture on
 * the last page. A touch down remembers the first visible item as the current page. On release the
 * list settles back on that page or smooth-scrolls one page up or down, chosen from how far the
 * page moved and how fast. On the last page, dragging up slides the whole view up with resistance,
 * and releasing past 52dp holds it there and calls the load-more listener. A scroll listener keeps
 * the pages of each move and reports a page change once scrolling goes idle.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class VideoDataListView extends RecyclerView {

    /**
     * Must be a LinearLayoutManager set before any touch or paging call, because those paths use
     * it without a null check.
     */
    private LinearLayoutManager layoutManager;

    //手势处理相关
    private int lastTouchY;
    private int activePointerId = -1;
    /**
     * Stays -1 until the first touch down; while it is -1, a release that is not lifting the view
     * falls through to default handling.
     */
    private int currentPage = -1;
    private VelocityTracker velocityTracker;
    private PageScrollListener scrollListener = new PageScrollListener();
    /**
     * Undamped drag total; the view's translation is this value divided by 2.5, and it is 0
     * whenever the value is positive.
     */
    private int dragOffset = 0;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private boolean loadMoreEnabled = true;
    private PageChangeListener pageChangeListener;
    private RecyclerView.SmoothScroller smoothScroller;

    public VideoDataListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSmoothScroller();
    }

    public VideoDataListView(Context context) {
        this(context, null);
    }

    public VideoDataListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initSmoothScroller() {
        smoothScroller = new LinearSmoothScroller(getContext()) {

            /**
             * Scrolling to top
             */
            @Override
            protected int getVerticalSnapPreference() {
                // Each target ends with its top aligned to the list top, so every smooth scroll
                // lands on a whole page.
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Gets the direction toward targetPosition from the layout manager, so the
                // scroller knows which way to move.
                return ((LinearLayoutManager) VideoDataListView.this.getLayoutManager()).computeScrollVectorForPosition(targetPosition);
            }
        };
    }
    /**
     * {@inheritDoc}
     *
     * @param layout support for only LinearLayoutManager
     */

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (!(layout instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("Only LinearLayoutManager allow");
        }
        layoutManager = (LinearLayoutManager) layout;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) e.getRawY();
                // Rebuilds the undamped total from the current translation; for example, a held
                // -156 px gives -390, so a new drag continues from where the view sits.
                dragOffset = (int) (getTranslationY() * 2.5f);
                currentPage = layoutManager.findFirstVisibleItemPosition();
            // DOWN falls through with no break, so the first finger is also recorded as the active
            // pointer; each later finger replaces it.
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = e.getPointerId(e.getActionIndex());
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (velocityTracker == null) {
            // Obtained lazily and recycled on detach, so a reattached view gets a new tracker.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);

        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:

                float translationY = getTranslationY();
                if (translationY != 0 && loadMoreEnabled) {
                    float defaultTransY = -ScreenUtils.dpToPx(52);
                    // With 52dp = 156 px, a release at -200 holds the view at -156 and calls
                    // onRefresh, while a release at -100 springs back to 0 with no call.
                    setTranslationY(translationY < defaultTransY ? defaultTransY : 0);
                    if (refreshListener != null && translationY < defaultTransY) {
                        refreshListener.onRefresh();
                    }
                    stopAtPage(currentPage);
                    // Returning without calling super skips RecyclerView's own release handling,
                    // so its fling does not run on top of this paging.
                    return false;
                }else if (currentPage != -1) {
                    View currentView = layoutManager.findViewByPosition(currentPage);
                    int newPage = currentPage;
                    int v = 0;
                    if (currentView != null) {
                        v = currentView.getTop();
                        // Velocity is in pixels per second and capped at 8000.
                        velocityTracker.computeCurrentVelocity(1000, 8000);
                        float yVelocity = getLayoutManager().canScrollVertically() ?
                                Math.abs(VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId)) : 0;
                        velocityTracker.clear();
                        // For an 1800 px page, a top of -700 passes the one-third limit of 600 and
                        // moves to the next page; a top of -100 moves only if the speed is above
                        // 1000; otherwise the list scrolls back to the current page.
                        if (Math.abs(v) > 50 && yVelocity > 1000 || Math.abs(v) > currentView.getHeight() / 3) {
                            // A positive top means the previous page is coming into view, so the
                            // index goes down; a negative top means the next page is.
                            newPage += v > 0 ? -1 : 1;
                            if (newPage < 0) {
                                newPage = 0;
                            } else if (newPage >= layoutManager.getItemCount()) {
                                newPage = layoutManager.getItemCount() - 1;
                            }

                        }
                    }
                    // v is 0 when the page sits exactly at the top or its view is no longer laid
                    // out; the list then just stops.
                    if (v == 0) {
                        stopAtPage(currentPage);
                    } else {
                        scrollBetweenPages(currentPage, newPage, true);
                    }
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The pull-up gesture applies only on the last item with load-more enabled; any
                // other move gets default scrolling.
                if (!loadMoreEnabled || currentPage != layoutManager.getItemCount() - 1) break;
                int delY = (int) e.getRawY();
                boolean isUp = delY < lastTouchY;
                boolean isDown = delY > lastTouchY;
                int distance = delY - lastTouchY;
                lastTouchY = delY;
                dragOffset += distance;
                if (Math.abs(distance) > 2) {
                    // && binds tighter than ||, so upward moves always translate, and downward
                    // moves translate only while the view is already lifted.
                    if (isUp || isDown && getTranslationY() != 0) {
                        // For example, a dragOffset of -250 gives a translation of -100, and a
                        // positive total gives 0, so the view never moves below its place.
                        float mY = dragOffset > 0 ? 0 : dragOffset / 2.5f;
                        setTranslationY(mY);
                        return true;
                    }
                } else if (getTranslationY() != 0) {
                    // Small moves while the view is lifted are consumed, so the list does not
                    // scroll under it.
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(e);
    }

    private void stopAtPage(int position) {
        if (scrollListener != null) {
            // Equal old and new pages make the idle callback report nothing.
            scrollListener.recordPages(position, position);
        }
        stopScroll();
    }

    public void scrollToPage(int targetPage, boolean isSmooth) {
        if (targetPage != -1) {
            int currentPage = layoutManager.findFirstVisibleItemPosition();
            scrollBetweenPages(currentPage, targetPage, isSmooth);
        }
    }

    private void scrollBetweenPages(int currentPage, int targetPage, boolean isSmooth) {
        // Clamps to a valid index; for example, 12 in a list of 10 becomes 9, and -2 becomes 0.
        if (targetPage < 0) {
            targetPage = 0;
        } else if (targetPage >= layoutManager.getItemCount()) {
            targetPage = layoutManager.getItemCount() - 1;
        }

        if (scrollListener != null) {
            // Recorded before the scroll starts, so the idle callback reports this move's pages.
            scrollListener.recordPages(currentPage, targetPage);
        }

        if (isSmooth) {
            smoothScroller.setTargetPosition(targetPage);
            layoutManager.startSmoothScroll(smoothScroller);
        } else {
            layoutManager.scrollToPosition(targetPage);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while the view is attached; pairing it with the removal
        // on detach keeps it from being added twice across reattaches.
        addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnScrollListener(scrollListener);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnLoadMoreListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    private class PageScrollListener extends RecyclerView.OnScrollListener {
        private int oldPage;
        private int newPage;

        public void recordPages(int oldPage, int newPage) {
            this.oldPage = oldPage;
            this.newPage = newPage;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Reports only when scrolling settles and the recorded pages differ, so stops and
            // snap-backs produce no callback.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && oldPage != newPage &&
                    pageChangeListener != null) {
                pageChangeListener.onPageChanged(oldPage, newPage);
            }
        }
    }

    interface PageChangeListener {
        void onPageChanged(int oldPage, int newPage);
    }
}
