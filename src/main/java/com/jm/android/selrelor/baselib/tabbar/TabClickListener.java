/*
 * Per-tab click listener holding one adapter and one item; each click passes that item and view to
 * the adapter's clickListener, between trace-engine enter and exit calls.
 */
package com.jm.android.selrelor.baselib.tabbar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabClickListener implements View.OnClickListener {

    final TabBarItem item;

    final TabBarAdapter adapter;

    TabClickListener(TabBarAdapter adapter, TabBarItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Read at click time, so a listener set later still receives clicks; otherwise nothing
        // happens.
        if (adapter.clickListener != null) {
            adapter.clickListener.onTabClick(item, v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
