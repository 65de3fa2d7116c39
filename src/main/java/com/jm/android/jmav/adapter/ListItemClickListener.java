/*
 * Toggles whether a recommended list item is pinned. An item whose sticky flag is "1" (compared
 * ignoring case) is unpinned, and any other value, including null, pins it. Both actions go to the
 * adapter's xinDianHolder with the adapter's context.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListItemClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;

    ListItemClickListener(RecommendAdapter recommendAdapter, ListRecommendRsp.ListItem listItem) {
        this.adapter = recommendAdapter;
        this.item = listItem;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // With no holder set, the click does nothing, but the trace exit still runs so the earlier
        // enter call is matched on every path.
        if (this.adapter.xinDianHolder == null) {
            NBSEventTraceEngine.onClickEventExit();
        } else if ("1".equalsIgnoreCase(this.item.sticky)) {
            this.adapter.xinDianHolder.unstickTop(this.adapter.context, this.item);
            NBSEventTraceEngine.onClickEventExit();
        } else {
            this.adapter.xinDianHolder.stickTop(this.adapter.context, this.item);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
