/*
 * Click listener for the left half of a row in RecommendGoodsAdapter. It keeps the adapter and
 * item bound in bindRow and forwards the click to openItem, between trace enter and exit calls.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LeftItemClickListener implements View.OnClickListener {
    final RecommendGoodsAdapter adapter;
    final ListRecommendRsp.ListItem item;

    LeftItemClickListener(RecommendGoodsAdapter goodsAdapter, ListRecommendRsp.ListItem listItem) {
        this.adapter = goodsAdapter;
        this.item = listItem;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.openItem(item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
