package com.jm.android.jmav.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView that reports its vertical scroll offset and the touches that drive it to one
 * ScrollCallbacks. When a touch interception group is set and it wants a move, the move is
 * replayed on that group (TouchDispatchRunnable) instead of scrolling the list.
 */
public class ObservableRecyclerView extends RecyclerView {

    private ScrollCallbacks callbacks;
    private ViewGroup touchInterceptionViewGroup;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    public int getCurrentScrollY() {
        return computeVerticalScrollOffset();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int scrollY = getCurrentScrollY();
        if (scrollY > prevScrollY) {
            scrollState = ScrollState.UP;
        } else if (scrollY < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = scrollY;
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        firstScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            scrollState = ScrollState.STOP;
            if (callbacks != null) callbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (callbacks != null) callbacks.onUpOrCancelMotionEvent(scrollState);
                break;
            case MotionEvent.ACTION_MOVE:
                MotionEvent shifted = touchInterceptionViewGroup != null ? toInterceptionGroupEvent(ev) : null;
                if (shifted != null && touchInterceptionViewGroup.onInterceptTouchEvent(shifted)) {
                    MotionEvent down = MotionEvent.obtainNoHistory(shifted);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    post(new TouchDispatchRunnable(this, touchInterceptionViewGroup, down));
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private MotionEvent toInterceptionGroupEvent(MotionEvent ev) {
        float offsetX = 0;
        float offsetY = 0;
        View v = this;
        while (v != touchInterceptionViewGroup && v.getParent() instanceof View) {
            offsetX += v.getLeft() - v.getScrollX();
            offsetY += v.getTop() - v.getScrollY();
            v = (View) v.getParent();
        }
        MotionEvent event = MotionEvent.obtainNoHistory(ev);
        event.offsetLocation(offsetX, offsetY);
        return event;
    }
}
