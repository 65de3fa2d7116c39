/*
 * Holds an adapter and one live item, and on each click asks the adapter to open that item's topic
 * page, the same action as the plain entity listener.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.entity.LiveNotHotRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EntityDetailClickListener implements View.OnClickListener {
    final LiveNotHotAdapter adapter;
    final LiveNotHotRsp.LiveMoreItemEntity item;

    EntityDetailClickListener(LiveNotHotAdapter adapter, LiveNotHotRsp.LiveMoreItemEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Every click is wrapped by the trace enter and exit calls, with the page opening in
        // between.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.openTopicPage(item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
