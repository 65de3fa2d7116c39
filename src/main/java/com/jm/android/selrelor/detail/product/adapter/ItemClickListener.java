/*
 * Click handler tied to one recommended deal: on click it passes its stored entity to the
 * adapter's openDealDetail, with trace-engine enter and exit calls around it so the click is
 * recorded as one event.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.view.View;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemClickListener implements View.OnClickListener {
    final ProductSoldoutRecomRecyclerAdapter adapter;
    final ActiveDealsEntity entity;

    ItemClickListener(ProductSoldoutRecomRecyclerAdapter recomRecyclerAdapter, ActiveDealsEntity entity) {
        adapter = recomRecyclerAdapter;
        this.entity = entity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.openDealDetail(this.entity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
