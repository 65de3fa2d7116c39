package com.selrelor.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-down-to-refresh container around one content view. A header view, set by the caller, sits
 * above the content and comes down with the pull; let go past the header's height, the layout
 * stays open on the header and asks its listener to refresh until setRefreshing(false).
 * With auto check on, the layout itself sees whether the content is scrolled to its top; with it
 * off, the caller says so through isTop.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    private View headerView;
    private OnPullRefreshListener listener;
    private boolean autoCheck = true;
    private boolean top = true;
    private boolean refreshing;
    private boolean pullEnable;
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
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    /**
     * Tells whether the content is at its top, where a pull may start (used with auto check off).
     */
    public void isTop(boolean top) {
        this.top = top;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveTo(refreshing ? headerHeight() : 0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private boolean canPull() {
        if (refreshing) {
            return false;
        }
        if (autoCheck) {
            View content = content();
            return content != null && !content.canScrollVertically(-1);
        }
        return top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int heightSpec = child == headerView
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int y = child == headerView ? top + offset - child.getMeasuredHeight() : top + offset;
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
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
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
                return canPull();
            case MotionEvent.ACTION_MOVE:
                // The content follows half of the finger's way.
                int step = (int) ((ev.getY() - lastY) / 2);
                int next = Math.max(0, offset + step);
                lastY += step * 2;
                moveTo(next);
                if (listener != null) {
                    listener.onPullDistance(offset);
                    boolean enable = headerView != null && offset >= headerHeight();
                    if (enable != pullEnable) {
                        pullEnable = enable;
                        listener.onPullEnable(enable);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pullEnable && !refreshing) {
                    pullEnable = false;
                    refreshing = true;
                    moveTo(headerHeight());
                    if (listener != null) {
                        listener.onPullEnable(false);
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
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
}
