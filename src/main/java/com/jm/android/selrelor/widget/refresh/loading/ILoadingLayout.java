package com.jm.android.selrelor.widget.refresh.loading;

import android.content.Context;
import android.widget.FrameLayout;

import com.jm.android.selrelor.widget.refresh.PullRefreshBaseView;

/**
 * The header or footer that PullRefreshBaseView adds above or below its content and moves through
 * the pull states: pulling, released past the threshold, refreshing, and back to rest. The views
 * themselves are the UI kit's refresh-layout loading views, held as the only child.
 */
public abstract class ILoadingLayout extends FrameLayout {

    public ILoadingLayout(Context context) {
        super(context);
    }

    public abstract void onPull();

    public abstract void onReleaseToRefresh();

    public abstract void onRefreshing();

    public abstract void onReset();

    static com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView.Orientation toKit(PullRefreshBaseView.Orientation orientation) {
        return orientation == PullRefreshBaseView.Orientation.HORIZONTAL
                ? com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView.Orientation.HORIZONTAL
                : com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView.Orientation.VERTICAL;
    }
}
