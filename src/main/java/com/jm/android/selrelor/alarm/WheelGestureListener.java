package com.jm.android.selrelor.alarm;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Touch gestures of a WheelView: a press stops a running scroll, a drag moves the wheel, a fling
 * hands the scroller a fling that WheelScrollHandler then plays (what 0, SCROLLING).
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int SCROLLING = 0;
    private final WheelView wheel;

    WheelGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (wheel.isScrolling) {
            wheel.scroller.forceFinished(true);
            wheel.removeScrollMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheel.startScrolling();
        wheel.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int itemHeight = wheel.getItemHeight();
        wheel.lastScrollY = wheel.currentItem * itemHeight + wheel.scrollOffset;
        int maxY = wheel.isCyclic ? Integer.MAX_VALUE : wheel.adapter.getItemsCount() * itemHeight;
        int minY = wheel.isCyclic ? -maxY : 0;
        wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheel.sendScrollMessage(SCROLLING);
        return true;
    }
}
