package com.jm.android.selrelor.baselib.mvp.selrelor;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Implementers also receive the SwipeRefreshLayout.OnRefreshListener callbacks, in addition to these two controls.
 */
public interface RefreshView extends SwipeRefreshLayout.OnRefreshListener {

    void setRefreshing(boolean refresh);

    void enableRefresh(boolean enable);
}
