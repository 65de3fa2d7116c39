/*
 * Click listener for the clear button on a sale-out group header; it forwards each click to the
 * holder's showClearDialog, between the tracing engine's enter and exit calls.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearClickListener implements View.OnClickListener {
    final ExpiredGroupHolder holder;

    ClearClickListener(ExpiredGroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the handler so the tracing engine times the holder call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        holder.showClearDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
