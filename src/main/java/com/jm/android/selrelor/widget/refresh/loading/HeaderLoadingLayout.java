/*
 * Adapts the UI kit's header view to this widget's ILoadingLayout: the constructor builds the kit
 * view for the given orientation and fills this wrapper with it, and each pull-state callback
 * forwards to one kit method.
 */
package com.jm.android.selrelor.widget.refresh.loading;

import android.content.Context;

import com.jm.android.selrelor.widget.refresh.PullRefreshBaseView;

/**
 * Pull-to-refresh header: the UI kit's header view (arrow, text, spinner) driven by the pull
 * states.
 */
public class HeaderLoadingLayout extends ILoadingLayout {

    private final com.selrelor.uiwidget.refreshlayout.load.HeaderLoadingLayout view;

    public HeaderLoadingLayout(Context context, PullRefreshBaseView.Orientation orientation) {
        super(context);
        view = new com.selrelor.uiwidget.refreshlayout.load.HeaderLoadingLayout(context, toKit(orientation));
        // MATCH_PARENT lets the kit view take whatever size the refresh view gives this wrapper.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPull() {
        view.onPull();
    }

    @Override
    public void onReleaseToRefresh() {
        view.onRelease();
    }

    @Override
    public void onRefreshing() {
        view.refreshing();
    }

    @Override
    public void onReset() {
        view.reset();
    }
}
