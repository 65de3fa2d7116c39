/*
 * A NestedScrollView that takes over a move gesture from its children only when the gesture's
 * total vertical travel exceeds both its horizontal travel and the touch slop, and only while
 * isNeedScroll is true. When isNeedScroll is false, onTouchEvent consumes every event without
 * scrolling.
 */
package com.selrelor.list.shoppe.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 解决上下滑动布局的嵌套滑动冲突问题
 */
public class SelreLorNestedScrollView extends NestedScrollView {
    //将上一次点到的x,y坐标
    private float xLast, yLast;
    //x,y的滑动距离
    private float xDistance, yDistance;
    //是否允许滑动
    private boolean isNeedScroll = true;
    /**
     * System touch slop in pixels, read once in the constructor.
     */
    private int scaledTouchSlop;

    public SelreLorNestedScrollView(Context context) {
        this(context, null);
    }

    public SelreLorNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelreLorNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        scaledTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Distances are summed over the whole gesture, not measured net, so back-and-forth
                // movement keeps adding up.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                Log.e("NestedScrollTag", "xDistance ：" + (xDistance >= yDistance || yDistance < scaledTouchSlop ? false : isNeedScroll ? true : false));

                // Example with a slop of 16: x 5 and y 20 intercepts; x 25 and y 20 does not; x 2
                // and y 10 does not, since 10 is below the slop.
                if (xDistance >= yDistance || yDistance < scaledTouchSlop) {
                    intercept = false;
                } else {
                    intercept = isNeedScroll ? true : false;
                }
                break;
            // DOWN resets the counters and then falls through to the default branch, so the
            // superclass still receives the DOWN it needs to track the gesture.
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, returning true consumes the event while skipping the
        // superclass's scrolling.
        return isNeedScroll ? super.onTouchEvent(ev) : true;
    }

    public void setNeedScroll(boolean needScroll) {
        this.isNeedScroll = needScroll;
    }

    public boolean isNeedScroll() {
        return isNeedScroll;
    }
}
