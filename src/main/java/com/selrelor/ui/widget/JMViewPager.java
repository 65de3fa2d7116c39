package com.selrelor.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.jm.android.jumeisdk.LogManager;

/**
 * A ViewPager that can be locked with setSlide. It claims the gesture once a move is judged
 * horizontal.
 */
public class JMViewPager extends ViewPager {

    public JMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Twice the system touch slop, so a move must be clearly sideways before it is claimed.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    public JMViewPager(Context context) {
        this(context, null);
    }

    private boolean canSlide = true;

    int startX;
    int startY;

    private int mTouchSlop;

    private void log(String msg) {
        LogManager.getInstance().logInfo(TAG + TAG2, String.format("|||==>>  dispatchTouchEvent([ev]):%s \n", msg));
    }

    public void setSlide(boolean slide) {
        canSlide = slide;
    }

    public boolean canSlide() {
        return canSlide;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A horizontal move is intercepted even while sliding is off. onTouchEvent then consumes
        // it without paging.
        return isHorizontal || (canSlide && super.onInterceptTouchEvent(ev)); // 当前 ViewPager 拦截事件
    }


    private boolean isHorizontal = false;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        log("");

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isHorizontal = false;
                startX = startY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                int currentX = (int) ev.getRawX();
                int currentY = (int) ev.getRawY();
                int offsetX = currentX - startX;
                int offsetY = currentY - startY;

                // The start point advances on every move, so each step between consecutive events
                // must itself exceed the slop. Total distance from the down point is not what is
                // tested.
                startX = currentX;
                startY = currentY;

                if (Math.abs(offsetX) > mTouchSlop && Math.abs(offsetX) > Math.abs(offsetY)) {
                    log("横向滑动");
                    isHorizontal = true;
                } else {
                    log("纵向滑动");
                    isHorizontal = false;
                }

                break;
            default:
                break;

        }

        return super.dispatchTouchEvent(ev);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, touches are still consumed, so they do not fall through to views behind
        // the pager.
        return canSlide ? super.onTouchEvent(ev) : true;
    }

    private String TAG = "JMViewPager";
    private String TAG2 = '#' + "SSL";


    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        LogManager.getInstance().logInfo(TAG + TAG2, String.format("|||==>>  canScroll([v, checkV, dx, x, y]):%s \n", ""));

        if (!canSlide) {
            return super.canScroll(v, checkV, dx, x, y);
        }

        // A WebView reports whether its own content can scroll against dx, so scrollable web
        // content gets the swipe before the pager.
        if (v instanceof WebView) {
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
