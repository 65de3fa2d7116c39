/*
 * Holds a recycler view and a header view for reacting to scroll callbacks, but all three callback
 * methods are empty, so nothing happens on scroll, touch-down or state change.
 */
package com.jm.android.jmav.activity;

import android.view.View;

public class HeaderScrollListener implements ScrollViewCallbacks {
    public View headerView;
    public ObservableRecyclerView recyclerView;

    public HeaderScrollListener(ObservableRecyclerView recyclerView, View headerView) {
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {

    }
}
