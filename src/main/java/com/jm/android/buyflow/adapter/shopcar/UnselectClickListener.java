/*
 * Forwards a click to the holder's onUnselectClicked between the trace engine's enter and exit
 * calls. The listener keeps no state besides the holder reference.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UnselectClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;

    UnselectClickListener(final CartItemViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.onUnselectClicked();
        NBSEventTraceEngine.onClickEventExit();
    }
}
