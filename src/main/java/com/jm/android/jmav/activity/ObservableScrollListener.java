/*
 * Holds a recycler view and its header view for the ListViewCallback interface; every callback
 * body is empty, so calls through this listener change no state.
 */
package com.jm.android.jmav.activity;

import android.view.View;

public class ObservableScrollListener implements ListViewCallback{

    public ObservableRecyclerView recyclerView;
    public View headerView;

    public ObservableScrollListener(ObservableRecyclerView view,View headerView)
    {
        this.headerView = headerView;
        this.recyclerView = view;
    }

    @Override
    public void updateState(int progress, boolean animate, boolean ordinal) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void bindItem(ScrollDirection direction) {
    }
}
