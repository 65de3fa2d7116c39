// Stand-in for XRefreshView (com.andview.refreshview, the maker's build with obfuscated members): pull-down refresh with a header, a second floor past it, and load-more at the end of a RecyclerView, shown by the adapter's load-more footer.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.RefreshFooter;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;


public class XRefreshView extends LinearLayout {

    /** Refresh and load-more callbacks; both do nothing unless overridden. */
    public static class c {
        /** A pull-down refresh started. */
        public void a() {
        }

        /** Load the next page; silent when it started by itself at the end of the list. */
        public void a(boolean isSilence) {
        }
    }

    /** Told how far the header has been pulled down, in pixels. */
    public interface a_2 {
        void a(int offsetY);
    }

    /** Starts a load-more from the footer (a click on "load more"). */
    public interface d {
        void a(boolean isSilence);
    }

    /** Listener type that XRefreshViewFooter takes. */
    public interface RefreshListener2 {
    }

    private View headerView;
    private View contentView;
    private c listener;
    private a_2 scrollListener;
    private com.andview.refreshview.b.b secondFloorListener;
    private RecyclerView.OnScrollListener recyclerScrollListener;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean loadComplete = false;
    private boolean moveForHorizontal = false;
    private boolean touchLocked = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private int preLoadCount = 0;
    private int pinnedTime = 0;
    private int headMoveLargestDistance = -1;
    private float dampingRatio = 1.8f;

    private int headerOffset = 0;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging = false;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setContentView(getChildAt(getChildCount() - 1));
        }
    }

    private void setContentView(View view) {
        contentView = view;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (recyclerScrollListener != null) {
                        recyclerScrollListener.onScrollStateChanged(recyclerView, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (recyclerScrollListener != null) {
                        recyclerScrollListener.onScrolled(recyclerView, dx, dy);
                    }
                    if (dy > 0) {
                        checkLoadMore(recyclerView);
                    }
                }
            });
        }
    }

    /** The header shown above the content while pulling; it may implement the header contract. */
    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header hides above the content: its top margin follows its height once measured.
        header.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    moveHeaderTo(headerOffset);
                }
            }
        });
    }

    public void setXRefreshViewListener(c listener) {
        this.listener = listener;
    }

    public void setOnRefreshViewScrollListener(a_2 listener) {
        this.scrollListener = listener;
    }

    public void setOnSecondFloor(com.andview.refreshview.b.b listener) {
        this.secondFloorListener = listener;
    }

    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        this.recyclerScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        showFooter(enable && !loadComplete);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Milliseconds the header stays at its refreshing height after a refresh has stopped. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** Whether a mostly horizontal drag may still pull the header. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** How many items before the end the next page starts loading. */
    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    public void setHeadMoveLargestDistence(int distance) {
        headMoveLargestDistance = distance;
    }

    /** How much slower than the finger the header moves. */
    public void setDampingRatio(float ratio) {
        dampingRatio = ratio;
    }

    /** With true there is no more to load: the footer shows the end and load-more stops. */
    public void setLoadComplete(boolean complete) {
        if (complete) {
            j();
        } else {
            loadComplete = false;
            loadingMore = false;
            showFooter(pullLoadEnable);
        }
    }

    /** While true (a finger on an inner scroller), pulls are left to the touched view. */
    public void a(boolean locked) {
        touchLocked = locked;
    }

    /** Tells whether the content is at its top. */
    public com.andview.refreshview.b.c a() {
        return new com.andview.refreshview.b.c() {
            @Override
            public boolean f() {
                return !canContentScrollUp();
            }
        };
    }

    /** Starts a refresh as if pulled: the header shows it and the listener is told. */
    public void c() {
        if (refreshing || !pullRefreshEnable) {
            return;
        }
        refreshing = true;
        if (headerView instanceof com.andview.refreshview.a.b) {
            ((com.andview.refreshview.a.b) headerView).onStateRefreshing();
        }
        moveHeaderTo(headerHeight());
        if (listener != null) {
            listener.a();
        }
    }

    /** Stops the refresh; the header goes back after the pinned time. */
    public void g() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView instanceof com.andview.refreshview.a.b) {
            com.andview.refreshview.a.b header = (com.andview.refreshview.a.b) headerView;
            header.onStateFinish();
            header.setRefreshTime(System.currentTimeMillis());
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    resetHeader();
                }
            }
        }, pinnedTime);
    }

    /** Stops a load-more: the footer shows it has finished and the next end of the list may load again. */
    public void h() {
        loadingMore = false;
        View footer = footerView();
        if (footer instanceof RefreshFooter) {
            ((RefreshFooter) footer).onStateFinish(true);
        } else if (footer instanceof com.andview.refreshview.a.a_2) {
            ((com.andview.refreshview.a.a_2) footer).a(true);
        }
    }

    /** A load-more is under way: the footer shows it and no other starts meanwhile. */
    public void i() {
        loadingMore = true;
        View footer = footerView();
        if (footer instanceof RefreshFooter) {
            ((RefreshFooter) footer).onStateRefreshing();
        } else if (footer instanceof com.andview.refreshview.a.a_2) {
            ((com.andview.refreshview.a.a_2) footer).b();
        }
    }

    /** Everything is loaded: the footer says so and load-more stops until setLoadComplete(false). */
    public void j() {
        loadComplete = true;
        loadingMore = false;
        View footer = footerView();
        if (footer instanceof RefreshFooter) {
            ((RefreshFooter) footer).onStateComplete();
        } else if (footer instanceof com.andview.refreshview.a.a_2) {
            ((com.andview.refreshview.a.a_2) footer).c();
        }
    }

    /** The load-more footer the content's adapter shows, if any. */
    private View footerView() {
        if (contentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) contentView).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                return ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
            }
        }
        return null;
    }

    private void showFooter(boolean show) {
        View footer = footerView();
        if (footer instanceof RefreshFooter) {
            ((RefreshFooter) footer).show(show);
        } else if (footer instanceof com.andview.refreshview.a.a_2) {
            ((com.andview.refreshview.a.a_2) footer).b(show);
        }
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        if (!pullLoadEnable || loadComplete || loadingMore || refreshing || listener == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        int count = manager == null ? 0 : manager.getItemCount();
        if (count > 0 && last >= count - 1 - preLoadCount) {
            View footer = footerView();
            if (!autoLoadMore) {
                // Without auto load the footer offers a tap that loads the next page.
                if (footer instanceof com.andview.refreshview.a.a_2) {
                    com.andview.refreshview.a.a_2 clickFooter = (com.andview.refreshview.a.a_2) footer;
                    clickFooter.a(new d() {
                        @Override
                        public void a(boolean isSilence) {
                            if (!loadingMore && listener != null) {
                                loadingMore = true;
                                listener.a(isSilence);
                            }
                        }
                    });
                    clickFooter.a();
                }
                return;
            }
            i();
            listener.a(true);
        }
    }

    private boolean canContentScrollUp() {
        return contentView != null && contentView.canScrollVertically(-1);
    }

    private int headerHeight() {
        if (headerView instanceof com.andview.refreshview.a.b) {
            int height = ((com.andview.refreshview.a.b) headerView).getHeaderHeight();
            if (height > 0) {
                return height;
            }
        }
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private boolean secondFloorReached() {
        return secondFloorListener != null && headerHeight() > 0 && headerOffset >= headerHeight() * 2;
    }

    /** Lays the header so that offset pixels of it show above the content. */
    private void moveHeaderTo(int offset) {
        if (headerView == null) {
            return;
        }
        int height = headerView.getMeasuredHeight();
        headerOffset = Math.max(0, offset);
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = headerOffset - height;
        headerView.setLayoutParams(params);
        if (headerView instanceof com.andview.refreshview.a.b && height > 0) {
            ((com.andview.refreshview.a.b) headerView).onHeaderMove((double) headerOffset / height, headerOffset, 0);
        }
        if (scrollListener != null) {
            scrollListener.a(headerOffset);
        }
    }

    private void resetHeader() {
        if (headerView instanceof com.andview.refreshview.a.b) {
            ((com.andview.refreshview.a.b) headerView).onStateNormal();
        }
        moveHeaderTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullRefreshEnable || refreshing || touchLocked || headerView == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                float dx = Math.abs(event.getX() - downX);
                boolean vertical = moveForHorizontal || dx < dy;
                if (dy > touchSlop && vertical && !canContentScrollUp()) {
                    dragging = true;
                    lastY = event.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = headerOffset + (int) ((event.getY() - lastY) / dampingRatio);
                lastY = event.getY();
                if (headMoveLargestDistance > 0) {
                    offset = Math.min(offset, headMoveLargestDistance);
                }
                moveHeaderTo(offset);
                if (headerView instanceof com.andview.refreshview.a.b) {
                    com.andview.refreshview.a.b header = (com.andview.refreshview.a.b) headerView;
                    if (secondFloorReached()) {
                        header.onSecondFloor();
                    } else if (headerOffset >= headerHeight()) {
                        header.onStateReady();
                    } else {
                        header.onStateNormal();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (secondFloorReached()) {
                    resetHeader();
                    secondFloorListener.a();
                } else if (headerOffset >= headerHeight() && headerHeight() > 0) {
                    c();
                } else {
                    resetHeader();
                }
                return true;
            default:
                return true;
        }
    }
}
