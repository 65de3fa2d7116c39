/*
 * Click handler bound to one item: it passes the tapped view and the item to the adapter's
 * showMenu, between NBS trace enter and exit calls.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MenuOpenListener implements View.OnClickListener {

    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;

    MenuOpenListener(RecommendAdapter adapter, ListRecommendRsp.ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the handler so the tracing engine records this click, and the two
        // calls must stay paired.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        adapter.showMenu(view, item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
