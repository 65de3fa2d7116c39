/*
 * Forwards a tap on a row view to the owning LiveNotHotAdapter, which opens the topic page for the
 * item captured when this listener was built.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.entity.LiveNotHotRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EntityClickListener implements View.OnClickListener {
    final LiveNotHotAdapter adapter;
    final LiveNotHotRsp.LiveMoreItemEntity item;

    EntityClickListener(LiveNotHotAdapter adapter, LiveNotHotRsp.LiveMoreItemEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the handler, so the page opening runs between
        // them as one traced click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.openTopicPage(item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
