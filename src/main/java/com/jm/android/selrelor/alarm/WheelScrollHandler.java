package com.jm.android.selrelor.alarm;

import android.os.Handler;
import android.os.Message;

/**
 * Drives a WheelView's scroller: each message moves the wheel by the scroller's step and posts
 * itself again until the scroller ends; a finished scroll (what 0, SCROLLING) is then justified,
 * a finished justify (what 1) stops the scrolling.
 */
class WheelScrollHandler extends Handler {
    private static final int SCROLLING = 0;
    private final WheelView wheel;

    WheelScrollHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message msg) {
        wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        int delta = wheel.lastScrollY - currY;
        wheel.lastScrollY = currY;
        if (delta != 0) {
            wheel.doScroll(delta);
        }
        // Close enough to the end: finish now rather than post one more 1px step.
        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
            wheel.scroller.forceFinished(true);
        }
        if (!wheel.scroller.isFinished()) {
            sendEmptyMessage(msg.what);
        } else if (msg.what == SCROLLING) {
            wheel.finishScrolling();
        } else {
            wheel.stopScrolling();
        }
    }
}
