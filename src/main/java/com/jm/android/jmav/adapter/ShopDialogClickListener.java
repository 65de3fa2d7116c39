/*
 * Click handler that asks the adapter's xinDianHolder to resend its bound item using the adapter
 * context, between NBS trace enter and exit calls.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopDialogClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;

    ShopDialogClickListener(RecommendAdapter adapter, ListRecommendRsp.ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // When no holder is set, the tap does nothing apart from the tracing calls.
        if (adapter.xinDianHolder != null)
            adapter.xinDianHolder.resendItem(adapter.context, item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
