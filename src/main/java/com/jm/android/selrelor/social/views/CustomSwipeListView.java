/*
 * A ListView that lets one row slide horizontally by up to maxOffset pixels. dispatchTouchEvent
 * records where a touch began and which visible child is under it, and decides from the moves
 * whether the gesture is horizontal. onTouchEvent then scrolls that child by each movement and, on
 * release, starts the Scroller to snap it fully open or closed, which computeScroll plays back
 * frame by frame.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

public class CustomSwipeListView extends ListView {

    private Scroller scroller;
    private int downPosition;
    private int downX;
    private int downY;
    private int touchSlop;
    private View swipedView;
    private boolean swiping = false;
    /**
     * Maximum horizontal scroll of a row in pixels; the snap threshold is half of it.
     */
    private int maxOffset = 400;

    public CustomSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //处理DOWN到对应的列表单位时，是否有单位处于已经滑动了的状态
                if (!scroller.isFinished()) return super.dispatchTouchEvent(ev);
                //记录down事件位置
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // INVALID_POSITION means the touch is outside any row, and swipedView then keeps
                // its previous value.
                downPosition = pointToPosition(downX, downY);
                if (downPosition == INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                //获取该down事件在屏幕中的子视图
                swipedView = getChildAt(downPosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                //处理move事件时，要判断是否为移动了
                if (Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    //通过判断滑动是否超过下限，来判断是水平滑动还是垂直滑动
                    swiping = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events are consumed while swiping, so the list itself does not scroll while a row is
        // being dragged.
        if (swiping && downPosition != INVALID_POSITION) {
            int mCurX = (int) ev.getX();
            // Delta is positive when the finger moves left; downX is reset below on every event,
            // so each move scrolls by the distance since the previous one.
            int delta = downX - mCurX;

            int offsetX = swipedView.getScrollX();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A move that would leave the range 0 to maxOffset is dropped whole rather
                    // than clamped.
                    if (offsetX + delta < 0 || (offsetX + delta) > maxOffset) break;
                    swipedView.scrollBy(delta, 0);
                    break;
                //手指离开屏幕
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    int destX = 0;
                    // Past half of maxOffset the row opens, otherwise it closes; offsetX 250 gives
                    // destX 400 and a 300 ms animation, since the duration is 2 ms per pixel
                    // moved.
                    if (offsetX - maxOffset * 0.5 > 0)
                        destX = maxOffset;

                    scroller.startScroll(offsetX, 0, destX - offsetX, 0, 2 * Math.abs(destX - offsetX));
                    postInvalidate();

                    swiping = false;
                    break;
            }

            downX = (int) ev.getX();
            downY = (int) ev.getY();

            return true;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            swipedView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // postInvalidate keeps computeScroll firing until the Scroller finishes.
            postInvalidate();
        }
    }
}
