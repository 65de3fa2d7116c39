/*
 * Slides a chosen view up or down by animating its top margin when the user drags vertically
 * anywhere inside this layout. dispatchTouchEvent hands each event to handleTouch before passing
 * it on to the children unchanged, so scrolling content below still works. A drag longer than the
 * paging touch slop plus 100 pixels starts a 250 ms animation. An upward drag moves the margin
 * from initialMarginTop to topOffset, and a downward drag moves it back. setHideView must be
 * called first; until then, touches are only passed through.
 */
package com.jm.android.selrelor.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.tools.UiUtils;

/**
 * 在该布局内获取滑动事件，控制被操作View的topMargin在初始值与顶部偏移值之间动画变化
 */

public final class AutoHideViewLayout extends RelativeLayout {

    private View hideView;//操作的view
    private boolean lastUpScroll = false;
    private int lastTouchY = 0;
    private boolean canAnimate = true;
    private final int touchSlop;

    /**
     * Each instance keeps its own, including the status bar height added in setHideView.
     */
    private int topOffset = 0;//用于修正topMargin的负面影响
    private int initialMarginTop;//初始状态时的topMargin
    private boolean offsetApplied;//是否已对修正值做了修正

    public AutoHideViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop(); // 判断滚动距离
    }

    public void setHideView(View view) {
        hideView = view;
        // The margin at the time of this call becomes the "shown" position that downward drags
        // return to.
        initialMarginTop = getHideViewMarginTop();
        //矫正顶部偏移
        if (!offsetApplied && view != null && view.getTag() != null && view.getTag() instanceof Boolean && (Boolean) view.getTag()) {
            // offsetApplied lets the status bar height be added at most once per instance, even if
            // setHideView is called again with another view tagged true.
            topOffset += UiUtils.getStatusBarHeight();
            offsetApplied = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (hideView != null) {
            handleTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private synchronized void handleTouch(MotionEvent ev) {
        int currValue = getHideViewMarginTop();
        boolean isUpScroll;
        // Touches are ignored while the margin lies outside 0..initialMarginTop. For example, with
        // an initial margin of 40, a margin of 50 stops all handling.
        if (currValue < 0 || currValue > initialMarginTop) {
            return;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                final int currPosY = (int) ev.getY();
                // Screen Y decreases as the finger moves up, so a smaller current Y means an
                // upward drag.
                isUpScroll = lastTouchY > currPosY;
                // 判断滚动距离
                if (Math.abs(lastTouchY - currPosY) > touchSlop + 100) {
                    // canAnimate is cleared by the first animation and is not set back to true
                    // here. After that, only a change of drag direction starts a new animation.
                    if (canAnimate || lastUpScroll != isUpScroll) {
                        // 记录当前方向, 方向相同保持原方向,方向不同立即向反方向
                        lastUpScroll = isUpScroll;
                        animateHideView(lastUpScroll);
                    }
                    // lastTouchY moves only after the threshold is passed, so small moves add up
                    // until they exceed it.
                    lastTouchY = currPosY;
                }
                break;
        }

    }

    private void animateHideView(boolean isViewUpScroll) {
        canAnimate = false;
        int start, end;
        if (isViewUpScroll == false) {
            start = topOffset;
            end = initialMarginTop;
        } else {
            start = initialMarginTop;
            end = topOffset;
        }

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(250);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // The hidden view's layout params must be FrameLayout.LayoutParams, or this cast
                // throws ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hideView.getLayoutParams();
                layoutParams.topMargin = value;
                hideView.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    private int getHideViewMarginTop() {
        int ret = 0;
        if (hideView != null) {
            ViewGroup.LayoutParams params = hideView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = toMarginParams(params);
            ret = marginParams.topMargin;
        }
        return ret;
    }

    /**
     * Params that are not margin params are wrapped in a new MarginLayoutParams, whose topMargin
     * reads as 0.
     */
    private ViewGroup.MarginLayoutParams toMarginParams(ViewGroup.LayoutParams params) {
        ViewGroup.MarginLayoutParams marginParams;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }
        return marginParams;
    }
}
