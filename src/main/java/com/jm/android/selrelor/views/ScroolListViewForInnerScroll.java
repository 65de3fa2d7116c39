/*
 * Extends ScroolListView so that it takes over a touch gesture only when the list's own
 * interception and a gesture detector both judge the drag to be more vertical than horizontal;
 * each constructor creates its own detector.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ScroolListViewForInnerScroll extends ScroolListView {

    private GestureDetector gestureDetector;

    public ScroolListViewForInnerScroll(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context,new InnerScrollGestureListener());
    }

    public ScroolListViewForInnerScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context,new InnerScrollGestureListener());
    }

    public ScroolListViewForInnerScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context,new InnerScrollGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both calls run on every event, so the detector sees the whole gesture even when the list
        // declines it; the && only combines the two results afterwards.
        boolean flag1 = super.onInterceptTouchEvent(ev);
        boolean flag2 = gestureDetector.onTouchEvent(ev);
        return flag1 && flag2;
    }

    // intercepts only mostly vertical scrolls
    private class InnerScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Equal distances, such as an exact diagonal move, give false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
