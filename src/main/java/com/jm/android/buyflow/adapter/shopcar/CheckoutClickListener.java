/*
 * Click handler that opens the quantity selection dialog of a cart goods holder, between the trace
 * engine's enter and exit calls.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 数量选择点击
 * @see CartGoodsHolder
 */
@NBSInstrumented
class CheckoutClickListener implements View.OnClickListener {
    final CartGoodsHolder adapter;

    CheckoutClickListener(CartGoodsHolder adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        // Enter and exit bracket the holder call so the trace engine records this click; exit must
        // come after the work is done.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.showQuantityDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
