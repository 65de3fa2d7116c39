/*
 * Forwards a click to the holder's onSettleClicked between the trace engine's enter and exit
 * calls. The listener holds no state besides the holder, so settle behaviour is changed in the
 * holder.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SettleClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;

    SettleClickListener(final CartItemViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.onSettleClicked();
        NBSEventTraceEngine.onClickEventExit();
    }
}
