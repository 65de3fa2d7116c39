/*
 * Listener for a scrollable view's scroll offset changes, touch-down, and touch up or cancel
 * events.
 */
package com.jm.android.selrelor.social.index.views.observablescrollview;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
