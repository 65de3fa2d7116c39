package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The social index's refresh layout: its content can be pulled down past the header view to
 * refresh and pushed up past the footer view to load more. The content follows half of the
 * finger's way; letting go beyond the header (footer) height starts the refresh (load) and keeps
 * that view shown until setRefreshing(false) (setLoadMore(false)).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pullEnable;
    private boolean pushEnable;
    /** Positive while pulled down, negative while pushed up. */
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        if (footer != null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public OnPullRefreshListener getOnPullRefreshListener() {
        return pullListener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveTo(refreshing ? height(headerView) : 0);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
        moveTo(loadMore ? -height(footerView) : 0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    private boolean canPull() {
        View content = content();
        return !refreshing && !loadingMore && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPush() {
        View content = content();
        return !refreshing && !loadingMore && pushListener != null && footerView != null
                && content != null && !content.canScrollVertically(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int heightSpec = child == headerView || child == footerView
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentHeight = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int y;
            if (child == headerView) {
                y = top + offset - child.getMeasuredHeight();
            } else if (child == footerView) {
                y = top + contentHeight + offset;
            } else {
                y = top + offset;
            }
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && ((dy > touchSlop && canPull()) || (-dy > touchSlop && canPush()))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canPull() || canPush();
            case MotionEvent.ACTION_MOVE:
                int step = (int) ((ev.getY() - lastY) / 2);
                int next = offset + step;
                lastY += step * 2;
                if (next >= 0 && canPull()) {
                    moveTo(next);
                    if (pullListener != null) {
                        pullListener.onPullDistance(offset);
                        boolean enable = headerView != null && offset >= height(headerView);
                        if (enable != pullEnable) {
                            pullEnable = enable;
                            pullListener.onPullEnable(enable);
                        }
                    }
                } else if (next <= 0 && canPush()) {
                    moveTo(next);
                    pushListener.onPushDistance(-offset);
                    boolean enable = -offset >= height(footerView);
                    if (enable != pushEnable) {
                        pushEnable = enable;
                        pushListener.onPushEnable(enable);
                    }
                } else {
                    moveTo(0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pullEnable) {
                    pullEnable = false;
                    refreshing = true;
                    moveTo(height(headerView));
                    if (pullListener != null) {
                        pullListener.onRefresh();
                    }
                } else if (pushEnable) {
                    pushEnable = false;
                    loadingMore = true;
                    moveTo(-height(footerView));
                    pushListener.onLoadMore();
                } else if (!refreshing && !loadingMore) {
                    moveTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    private void moveTo(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
