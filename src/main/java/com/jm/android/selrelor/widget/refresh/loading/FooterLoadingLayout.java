package com.jm.android.selrelor.widget.refresh.loading;

import android.content.Context;

import com.jm.android.selrelor.widget.refresh.PullRefreshBaseView;

/**
 * Load-more footer: the UI kit's footer view (text and spinner) driven by the pull states, with a
 * "no more data" state and a settable resting label.
 */
public class FooterLoadingLayout extends ILoadingLayout {

    private final com.selrelor.uiwidget.refreshlayout.load.FooterLoadingLayout view;

    public FooterLoadingLayout(Context context, PullRefreshBaseView.Mode mode, PullRefreshBaseView.Orientation orientation) {
        super(context);
        com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView.Mode kitMode = mode == PullRefreshBaseView.Mode.PULL_FROM_START
                ? com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView.Mode.PULL_FROM_START
                : com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView.Mode.PULL_FROM_END;
        view = new com.selrelor.uiwidget.refreshlayout.load.FooterLoadingLayout(context, kitMode, toKit(orientation));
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

    public void onNoMoreData() {
        view.resetWithNone();
    }

    /** The text shown while the footer rests. */
    public void setLastUpdatedLabel(CharSequence label) {
        view.setResetText(label);
    }
}
