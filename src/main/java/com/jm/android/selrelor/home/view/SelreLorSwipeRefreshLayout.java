/*
 * SwipeRefreshLayout that stops intercepting a touch sequence once it moves farther sideways than
 * vertically beyond the touch slop, so horizontally scrolling children keep such drags, while
 * other moves go to the normal pull-to-refresh interception.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SelreLorSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Position of the last ACTION_DOWN, the origin every later MOVE is measured against.
     */
    private float downY, downX;
    /**
     * Latched for the rest of a gesture once it turns horizontal; cleared on DOWN, UP and CANCEL.
     */
    private boolean horizontalDragging;
    /**
     * Density-scaled distance a finger must travel before movement counts as a drag.
     */
    private final int touchSlop;

    public SelreLorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration conf = ViewConfiguration.get(context);
        this.touchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is compared directly, so pointer actions that carry a pointer index match no
        // case and go straight to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                horizontalDragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Horizontal drags are left to the children
                if (horizontalDragging)
                    return false;
                float y = ev.getY();
                float x = ev.getX();

                float xDiff = Math.abs(x - downX);
                float yDiff = Math.abs(y - downY);

                // With slop 24, dx 30 and dy 10 the gesture is horizontal and never intercepted;
                // dx 30 and dy 40 leaves the decision to super.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    horizontalDragging = true;
                    return false;
                }
                break;
        }
        // DOWN, UP and CANCEL also reach super so it keeps its own gesture state in step.
        return super.onInterceptTouchEvent(ev);
    }
}
