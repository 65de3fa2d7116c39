/*
 * Holds a SearchHistoryAdapter and an item view. A click runs the drawer's doHotSearch on that
 * stored view and then setSearchMode(false, true), in that order, inside NBS click-trace enter and
 * exit calls.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 热词点击搜索
 *
 */
@NBSInstrumented
class HotWordClickListener implements View.OnClickListener {

    final SerchDrawerView.SearchHistoryAdapter adapter;
    final View itemView;

    HotWordClickListener(SerchDrawerView.SearchHistoryAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.drawer.doHotSearch(itemView);
        adapter.drawer.setSearchMode(false, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
