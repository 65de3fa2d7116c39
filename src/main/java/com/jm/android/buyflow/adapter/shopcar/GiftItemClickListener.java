/*
 * Opens the detail page for one gift row when it is tapped. It forwards the tapped item to
 * GiftAdapter.openItemDetail, between the click-trace enter and exit calls.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.jm.android.buyflow.bean.shopcar.GiftsBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GiftItemClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    final GiftsBean.GiftItemsBean item;

    GiftItemClickListener(GiftAdapter adapter, GiftsBean.GiftItemsBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The item is captured when the row is bound, so a recycled row gets a new listener with
        // its own item.
        adapter.openItemDetail(item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
