package com.selrelor.addcart.skudialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that scrolls away before the content does: an
 * upward drag first collapses the header, a downward drag brings it back once the current
 * scrollable container (set through the helper) is at its top. The listener hears when the
 * header is fully expanded or collapsed.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollStateListener {
        void onExpand();

        void onCollasped();

        /** fixed: the header is collapsed and the content scrolls alone. */
        default void onStateChanged(boolean fixed) {
        }
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private OnScrollStateListener onScrollStateListener;
    private View head;
    private int maxY;
    private float lastY;
    private boolean dragging;
    private Boolean collapsed;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        onScrollStateListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        head = getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (head != null) {
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = head.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                if (Math.abs(dy) > touchSlop
                        && ((dy > 0 && getScrollY() < maxY) || (dy < 0 && getScrollY() > 0 && helper.isTop()))) {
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
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                scrollBy(0, (int) dy);
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, target);
        if (target == maxY && maxY > 0 && !Boolean.TRUE.equals(collapsed)) {
            collapsed = true;
            if (onScrollStateListener != null) {
                onScrollStateListener.onCollasped();
                onScrollStateListener.onStateChanged(true);
            }
        } else if (target == 0 && Boolean.TRUE.equals(collapsed)) {
            collapsed = false;
            if (onScrollStateListener != null) {
                onScrollStateListener.onExpand();
                onScrollStateListener.onStateChanged(false);
            }
        }
    }

    /** Knows the content view that scrolls below the header. */
    public static class ScrollableHelper {
        private View container;

        public void setCurrentScrollableContainer(View container) {
            this.container = container;
        }

        /** True when the container can't scroll further up. */
        public boolean isTop() {
            return container == null || !container.canScrollVertically(-1);
        }
    }
}
