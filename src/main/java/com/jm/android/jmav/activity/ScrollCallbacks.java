/*
 * Callbacks a scrollable view reports: scroll offset changes, touch down and touch release.
 */
package com.jm.android.jmav.activity;

public interface ScrollCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
