/*
 * Shares vertical drags between this web view and an outer ScrollView by toggling whether the
 * scroll view may intercept touches. A down event blocks the parent, each move picks who scrolls
 * from the drag direction and both scroll offsets, and an up event frees the parent again; with no
 * scroll view set it acts as a plain WebView.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.jm.android.selrelor.tools.BaseToolsHelper2;

/**
 * Hands touch scrolling between this webview and an enclosing scrollview
 */
public class SVWebView extends WebView {
    private ScrollView scrollView;
    int lastTouchY;

    /**
     * 88dp in pixels, e.g. 264px at density 3: the outer view must be scrolled this far before an
     * upward drag stays in the web view.
     */
    final int  scrollThreshold = BaseToolsHelper2.dpToPx(88.0F);

    public SVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Start point that each move compares against to find the drag direction.
            lastTouchY = (int) ev.getY();
            setParentInterceptTouch(false);
            return super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            setParentInterceptTouch(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollView == null) {
            return super.onTouchEvent(event);
        }

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int scrollY = getScrollY();
                int y = (int) event.getY();
                // Finger moving down: with the page at its top the parent takes over and false
                // drops the gesture here; otherwise the page keeps scrolling.
                if (lastTouchY < y) {
                    if (scrollY <= 0) {
                        setParentInterceptTouch(true);
                        return false;
                    } else {
                        setParentInterceptTouch(false);
                    }
                } else if (lastTouchY > y) {
                    // Finger moving up: the outer view scrolls first until it passes the
                    // threshold.
                    if (scrollView.getScrollY() < scrollThreshold) {
                        setParentInterceptTouch(true);
                    } else {
                        setParentInterceptTouch(false);
                    }
                }

                lastTouchY = y;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * True lets the scroll view intercept, false forbids it.
     */
    private void setParentInterceptTouch(boolean isInterceptTouch) {
        if (isInterceptTouch) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
    }
}
