/*
 * Reports scroll-state changes of a horizontal scroll view to a registered listener. A drag marks
 * the state as touch scrolling, notifies the listener and cancels any pending idle check, and
 * lifting the finger posts that check to this view's handler.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {
    static final String TAG = ScrollListenerHorizontalScrollView.class.getSimpleName();

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public static enum ScrollState {IDLE, TOUCH_SCROLL, FLING}
    public static interface OnScrollStateChangedListener {
        public void onScrollStateChanged(ScrollState scrollState);
    }
    OnScrollStateChangedListener listener;
    Handler handler = new ScrollHandler(this);
    int lastScrollX = -9999999;
    /**
     * Starts at IDLE; within this code, only a move event changes it.
     */
    ScrollState scrollState = ScrollState.IDLE;
    int idleCheckDelay = 50;
    private Runnable idleCheckRunnable = new FlingScrollChecker(this);

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                handler.post(idleCheckRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollState = ScrollState.TOUCH_SCROLL;
                // The listener is called without a null check, so one must be set before the user
                // drags.
                listener.onScrollStateChanged(scrollState);
                // Cancelling here keeps a check posted by an earlier finger-up from running during
                // a new drag.
                handler.removeCallbacks(idleCheckRunnable);
                break;
        }
        // Every event still reaches the superclass, so normal scrolling and flinging are
        // unchanged.
        return super.onTouchEvent(ev);
    }
}
