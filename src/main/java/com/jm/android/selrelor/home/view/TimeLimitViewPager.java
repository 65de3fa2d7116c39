/*
 * ViewPager that judges each move as horizontal or vertical, takes horizontal gestures for paging
 * and hands steep vertical ones back to its parent. dispatchTouchEvent stores the verdict in
 * intercepting, and onInterceptTouchEvent honors it. setSlide(false) makes onTouchEvent swallow
 * touches without paging. canScroll lets a WebView child that can still scroll sideways keep the
 * drag.
 */
package com.jm.android.selrelor.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.jm.android.jumeisdk.LogManager;

public class TimeLimitViewPager extends ViewPager {
    private String logTag = "TimeLimitViewPager";
    private String logSuffix = "#SSL";
    private boolean slideEnabled = true;

    public TimeLimitViewPager(Context context) {
        super(context);
    }

    public TimeLimitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean enabled) {
        slideEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a horizontal move has been seen, intercept regardless of slideEnabled; otherwise
        // defer to ViewPager only while sliding is on.
        return intercepting || slideEnabled && super.onInterceptTouchEvent(ev);
    }

    int startX;
    int startY;
    private boolean intercepting;
    /**
     * A move's horizontal delta must be strictly greater than this before the gesture counts as
     * horizontal.
     */
    private int slopThreshold;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        String txt = "";
        LogManager.getInstance().logInfo(logTag + logSuffix, String.format(
                "|||==>>  dispatchTouchEvent([ev]):%s \n", txt));

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);//主动放弃拦截。
                break;
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) ev.getRawX();
                int nowY = (int) ev.getRawY();
                int disX = nowX - startX;
                int disY = nowY - startY;
                // Deltas are measured per event rather than from the down point, because the start
                // point moves with each event.
                startX = nowX;
                startY = nowY;

                // E.g. disX=12, disY=5 sets intercepting; disX=10, disY=15 clears it.
                if (Math.abs(disX) > slopThreshold && Math.abs(disX) > Math.abs(disY)) {
                    txt = "横向滑动";
                    LogManager.getInstance().logInfo(logTag + logSuffix, String.format(
                            "|||==>>  dispatchTouchEvent([ev]):%s \n", txt));

                    intercepting = true;
                } else {//纵向滑动
                    txt = "纵向滑动";
                    LogManager.getInstance().logInfo(logTag + logSuffix, String.format(
                            "|||==>>  dispatchTouchEvent([ev]):%s \n", txt));

                    intercepting = false;
                }
                // E.g. disX=10, disY=25: 20 < 25, so the parent may intercept again; with disY=15
                // the parent stays blocked.
                if (Math.abs(disX) * 2 < Math.abs(disY)) {//与水平方向夹角大于约63度
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                // Reset so the next gesture does not start with a stale intercept decision.
                startX = startY = 0;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With sliding off, touches are reported as handled but never reach ViewPager, so pages do
        // not move.
        return !slideEnabled || super.onTouchEvent(ev);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        String txt = "";
        LogManager.getInstance().logInfo(logTag + logSuffix, String.format("|||==>>  canScroll([v, checkV, dx, x, y]):%s \n", txt));
        if(!slideEnabled) {
            return super.canScroll(v, checkV, dx, x, y);
        }else {
            // ViewPager asks canScroll whether a child wants the drag; a WebView answers for
            // direction -dx, so a page that can still scroll keeps the gesture.
            return v instanceof WebView ? v.canScrollHorizontally(-dx) : super.canScroll(v, checkV, dx, x, y);
        }
    }
}
