/*
 * Forwards a click to the holder's toggleEditStatus between the trace engine's enter and exit
 * calls. All edit-state logic lives in the holder.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ToggleEditClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;

    ToggleEditClickListener(final CartItemViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.toggleEditStatus();
        NBSEventTraceEngine.onClickEventExit();
    }
}
