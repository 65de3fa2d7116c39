/*
 * Pairs a header view with an ObservableRecyclerView and implements the scroll callbacks; every
 * callback body is empty, so scroll changes, down events and up or cancel events have no effect
 * here.
 */
package com.jm.android.jmav.activity;

import android.view.View;

/**
 * 处理header和滚动的一些情况
 */

public class HeaderScrollHelper implements ScrollCallbacks {

    public View headerView;
    public ObservableRecyclerView recyclerView;

    public HeaderScrollHelper(ObservableRecyclerView recyclerView, View header) {
        this.headerView = header;
        this.recyclerView = recyclerView;
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

}
