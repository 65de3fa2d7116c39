/*
 * Swipe-to-refresh view contract that takes refresh callbacks and toggles refresh availability and
 * the spinner.
 */
package com.jm.android.selrelor.baselib.mvp.selrelor;

import android.support.v4.widget.SwipeRefreshLayout;

public interface RefreshableView extends SwipeRefreshLayout.OnRefreshListener {

    void enableRefresh(boolean enable);//是否开启刷新

    void setRefreshing(boolean refreshing);//当前是否处于刷新状态
}
