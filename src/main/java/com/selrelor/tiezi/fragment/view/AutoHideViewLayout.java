/*
 * Hides and reshows a chosen child view by animating its top margin as the user drags vertically
 * over this layout. setHideView must be called first: it records the view's current top margin as
 * the shown position and may raise OFFSET, the collapsed position, by the status-bar height.
 * dispatchTouchEvent feeds every touch to onEvent before the children see it. onEvent compares
 * each move with the last recorded Y. update then animates the margin between the two positions.
 */
package com.selrelor.tiezi.fragment.view;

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

import com.jm.android.selrelor.baselib.tools.ViewUtils;

/**
 * 滑动时自动隐藏指定view的自定义布局
 */

public final class AutoHideViewLayout extends RelativeLayout {

    /***
     * 布局移动误差
     ***/
    private final int mTouchSlop;
    /**
     * Top margin the hidden view slides to when collapsed. Each instance keeps its own, including
     * the status-bar height added in setHideView.
     */
    private int OFFSET = 15;

    /**
     * 需要被隐藏的目标view
     **/
    private View mHideView;
    /**
     * 上一次滚动的位置
     **/
    private int prePosY;
    /**
     * Direction of the last animation started. A drag in the same direction does not restart it.
     */
    private boolean currUpScroll = false;
    /**
     * 是否处于已经停止的状态
     **/
    private boolean isFin = true;
    /**
     * 隐藏view的默认margin top
     */
    private int mDefMarginTop;

    /**
     * Ensures the status-bar height is added to OFFSET at most once, even if setHideView is called
     * again.
     */
    private boolean hasSetImmersive;

    public AutoHideViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        prePosY = 0;
        // Paging slop is used as the base. onEvent adds 100 px to it before a drag counts.
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    /**
     * 设置需要被隐藏控制的view
     *
     * @param hideView
     */
    public void setHideView(View hideView) {
        this.mHideView = hideView;
        // The margin at call time becomes the shown position, so the view's layout params must
        // already hold it.
        mDefMarginTop = getHideViewMarginTop();

        // Only a tag that is a Boolean equal to true counts. Any other tag, or none, keeps OFFSET
        // at 15.
        if (!hasSetImmersive && hideView != null && hideView.getTag() != null && hideView.getTag() instanceof Boolean && ((Boolean) hideView.getTag())) {
            OFFSET += ViewUtils.getStatusBarHeight();
            hasSetImmersive = true;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events are only observed, never consumed, so children still receive every touch through
        // super.
        if (null != mHideView) {
            onEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }


    private synchronized void onEvent(MotionEvent event) {
        final int hideViewMarginTop = getHideViewMarginTop();

        // Drags are ignored unless the margin lies between 0 and the shown position inclusive.
        if (hideViewMarginTop >= 0 && hideViewMarginTop <= mDefMarginTop) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    prePosY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    prePosY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currPosY = (int) event.getY();
                    boolean isUpScroll = prePosY > currPosY;

                    // Example: with a slop of 16 px the finger must move more than 116 px from
                    // prePosY. prePosY moves to the new Y only after such a step.
                    if (Math.abs(prePosY - currPosY) > mTouchSlop + 100) {
                        // update sets isFin false and this class never sets it back. After the
                        // first animation, only a change of direction starts another.
                        if (isFin || currUpScroll != isUpScroll) {
                            currUpScroll = isUpScroll;
                            update(isUpScroll);
                        }
                        prePosY = currPosY;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:

                default:
                    break;
            }
        }
    }


    /**
     * 更新view margin
     *
     * @param isViewUpScroll
     */
    private void update(final boolean isViewUpScroll) {
        isFin = false;
        int from;
        int to;
        // A downward drag slides from OFFSET back to mDefMarginTop. An upward drag slides the
        // other way to collapse.
        if (!isViewUpScroll) {
            from = OFFSET;
            to = mDefMarginTop;
        } else {
            from = mDefMarginTop;
            to = OFFSET;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // Each frame writes the animated value into topMargin, and setLayoutParams
                        // requests a new layout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mHideView.getLayoutParams();
                        layoutParams.topMargin = value;

                        mHideView.setLayoutParams(layoutParams);
                    }
                });
        valueAnimator.start();
    }

    /**
     * 获取hideview的margin top
     *
     * @return
     */
    private int getHideViewMarginTop() {
        // With no hide view this returns 0.
        int i = 0;
        if (null != mHideView) {
            ViewGroup.LayoutParams params = mHideView.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams = getMarginLayoutParams(params);
            i = layoutParams.topMargin;
        }
        return i;
    }

    private ViewGroup.MarginLayoutParams getMarginLayoutParams(ViewGroup.LayoutParams params) {
        ViewGroup.MarginLayoutParams p = null;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            p = (ViewGroup.MarginLayoutParams) params;
        } else {
            // Params without margins are wrapped in a new MarginLayoutParams whose margins start
            // at zero.
            p = new ViewGroup.MarginLayoutParams(params);
        }
        return p;
    }

}
