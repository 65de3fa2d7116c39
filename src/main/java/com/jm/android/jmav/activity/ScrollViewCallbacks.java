package com.jm.android.jmav.activity;

/**
 * Implement this if your custom views will notify you for touch events
 * they process, so you can react for example by scrolling your header.
 */
public interface ScrollViewCallbacks {

    /**
     * Called when the view is scrolled.
     *
     * @param scrollY         scroll amount in pixels
     * @param firstScroll     true if this scroll is the beginning of a drag event.
     *                        This will be false for the motion event updates afterward.
     * @param dragging        true if this event is currently part of a drag event.
     *                        This will be false for the final update of the drag.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when the motion event goes down.
     */
    void onDownMotionEvent();

    /**
     * Called when the view's scroll changes state.
     *
     * @param scrollState     Motion state when the scroll occurs.
     */
    void onScrollStateChanged(ScrollState scrollState);
}
