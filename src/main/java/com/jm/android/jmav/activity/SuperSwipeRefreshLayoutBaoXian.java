package com.jm.android.jmav.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selrelor.list.view.SuperSwipeRefreshLayout;

/**
 * The pull-to-refresh layout with a footer: pushing up past the end of the content shows the
 * footer and asks the listener to load more, until setLoadMore(false) hides it again.
 */
public class SuperSwipeRefreshLayoutBaoXian extends SuperSwipeRefreshLayout {

    private View footerView;
    private OnPushLoadMoreListener pushListener;
    private boolean loadMore;
    private boolean targetScrollWithLayout;
    private boolean pushEnable;
    private float downY;
    private final int touchSlop;

    public SuperSwipeRefreshLayoutBaoXian(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayoutBaoXian(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        if (footer != null) {
            footer.setVisibility(loadMore ? VISIBLE : GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        if (footerView != null) {
            footerView.setVisibility(loadMore ? VISIBLE : GONE);
        }
        requestLayout();
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footerView && child.getLayoutParams() != null
                    && child.getLayoutParams().height != LayoutParams.WRAP_CONTENT) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View target = target();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pushEnable = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (downY - ev.getY());
                if (pushListener != null && !loadMore && distance > touchSlop
                        && target != null && !target.canScrollVertically(1)) {
                    pushListener.onPushDistance(distance);
                    boolean enable = footerView == null || distance > footerView.getMeasuredHeight();
                    if (enable != pushEnable) {
                        pushEnable = enable;
                        pushListener.onPushEnable(enable);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pushEnable && pushListener != null && !loadMore) {
                    setLoadMore(true);
                    pushListener.onLoadMore();
                }
                pushEnable = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pushEnable = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footerView != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            footerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (footerView != null) {
            int footerHeight = loadMore ? footerView.getMeasuredHeight() : 0;
            int bottom = getMeasuredHeight() - getPaddingBottom();
            View target = target();
            // With targetScrollWithLayout the content moves up to make room for the footer.
            if (target != null && targetScrollWithLayout && footerHeight > 0) {
                target.offsetTopAndBottom(-footerHeight);
            }
            footerView.layout(getPaddingLeft(), bottom - footerHeight,
                    getPaddingLeft() + footerView.getMeasuredWidth(), bottom - footerHeight + footerView.getMeasuredHeight());
        }
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
