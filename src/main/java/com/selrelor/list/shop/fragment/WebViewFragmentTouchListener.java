/*
 * Decides, for each touch on the web view, whether the enclosing nested scroll view may intercept
 * the gesture. A down event stores the start point and first pointer id in the fragment and blocks
 * interception. An up event clears the pointer and allows it again. A move event compares the
 * current position with the stored start point to find the dominant direction. The listener always
 * returns false, so the web view still handles every event itself.
 */
package com.selrelor.list.shop.fragment;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jumeisdk.logging.ErrorLogger;

class WebViewFragmentTouchListener implements View.OnTouchListener {

    final WebViewFragment fragment;

    WebViewFragmentTouchListener(final WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.lastX = event.getX();
                fragment.lastY = event.getY();
                fragment.mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                fragment.nestedScrollView.requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A pointer id of -1 means no gesture is being tracked, so move events are ignored
                // until the next down.
                fragment.mActivePointerId = -1;
                fragment.nestedScrollView.requestDisallowInterceptTouchEvent(false);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                final int pointerId = fragment.mActivePointerId;
                if (pointerId != -1) {
                    // The tracked pointer may be missing from this event, so the method logs the
                    // problem instead of reading coordinates.
                    final int pointerIndex = MotionEventCompat.findPointerIndex(event, pointerId);
                    if (pointerIndex == -1) {
                        final String errorMessage = "Invalid pointerId=" + pointerId + " in onInterceptTouchEvent";
                        ErrorLogger.getInstance().error(errorMessage);
                    } else {
                        // Coordinates are cut to whole pixels before they are compared.
                        final float y1 = (int) MotionEventCompat.getY(event, pointerIndex);
                        final float x1 = (int) MotionEventCompat.getX(event, pointerIndex);
                        // lastX and lastY are set only on down, so the gaps measure from the touch
                        // start: down at y=100 and now y=160 with x moved 20 gives gapY=60, so the
                        // downward branch runs.
                        final float gapY = y1 - fragment.lastY;
                        final float gapX = x1 - fragment.lastX;
                        if (gapY > 0 && (Math.abs(gapY) > Math.abs(gapX))) {//向下滑动
                            if (v.getScrollY() != 0) {//当WebView滑动时让NestedScrollView不处理事件
                                fragment.nestedScrollView.requestDisallowInterceptTouchEvent(true);
                            } else {
                                if (fragment.bannerIsShow || v.getScrollY() == 0) {//WebView在顶部时让NestedScrollView处理事件
                                    fragment.nestedScrollView.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (gapY < 0 && (Math.abs(gapY) > Math.abs(gapX))) {//向上滑动
                            if (fragment.bannerIsShow && v.getScrollY() > 0) {//Banner显示且WebView已滑动时，让NestedScrollView处理事件
                                fragment.nestedScrollView.requestDisallowInterceptTouchEvent(false);
                            } else {//否则NestedScrollView不处理事件
                                fragment.nestedScrollView.requestDisallowInterceptTouchEvent(true);
                            }
                        } else if (gapX < 0 && Math.abs(gapY) < Math.abs(gapX)) {//向左滑动 NestedScrollView处理事件
                            fragment.nestedScrollView.requestDisallowInterceptTouchEvent(false);
                        } else if (gapX > 0 && Math.abs(gapY) < Math.abs(gapX)) {//向右滑动 NestedScrollView处理事件
                            fragment.nestedScrollView.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // Any exception is swallowed, and the method still returns false.
            e.printStackTrace();
        }
        return false;
    }
}
