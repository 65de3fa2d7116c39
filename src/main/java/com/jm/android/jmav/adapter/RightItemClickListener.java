/*
 * Click listener for the right half of a RecommendGoodsAdapter row, attached only when that row
 * has a second item. It keeps the adapter and item from bind time and forwards the click to
 * openItem, between trace enter and exit calls.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RightItemClickListener implements View.OnClickListener {
    final RecommendGoodsAdapter adapter;
    final ListRecommendRsp.ListItem item;

    RightItemClickListener(RecommendGoodsAdapter goodsAdapter, ListRecommendRsp.ListItem listItem) {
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
