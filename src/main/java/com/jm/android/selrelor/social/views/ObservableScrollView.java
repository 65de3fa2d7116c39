/*
 * A ScrollView that reports every scroll change to an optional listener. It also takes over a
 * gesture as soon as a vertical drag exceeds the system touch slop. It does not auto-scroll to
 * bring a focused child into view. During interception, the click-style listener is called for
 * every event of any action.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 监听滚动的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener scrollViewListener = null;

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read once here because the slop depends on the device's screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    private int lastTouchY;
    private int touchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int actionId = ev.getAction();

        // Called with a null view on each intercept check, including down, move and up, so a
        // handler must not use its argument.
        if (touchListener != null) {
            touchListener.onClick(null);
        }

        switch (actionId) {
            case MotionEvent.ACTION_DOWN: {
                // 保存按下时候的位移
                this.lastTouchY = (int) ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int ey = (int) ev.getRawY();// 获取当前的触屏位移

                // Example: slop 16, down at raw Y 500, move at 517 gives a distance of 17, which
                // is over 16, so the children lose the gesture to this view.
                if (Math.abs(ey - lastTouchY) > touchSlop) {// 当滑动的距离达到touchSlop（系统的值，能识别为滑动的最小值）时返回true
                    return true;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private View.OnClickListener touchListener;

    /**
     * Only an overload taking an OnClickListener; View's own setOnTouchListener(OnTouchListener)
     * is left unchanged.
     */
    public void setOnTouchListener(View.OnClickListener touchListener) {
        this.touchListener = touchListener;
    }


    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning zero stops the view from scrolling when a child requests focus or asks for its
        // rectangle to be shown on screen.
        return 0;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);
    }

}
