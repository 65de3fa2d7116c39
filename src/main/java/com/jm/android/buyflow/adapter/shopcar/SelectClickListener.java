/*
 * Click listener for a group's check area; it forwards each click to the holder's toggleSelection,
 * which rechecks context, checkbox visibility and mode itself, between tracing enter and exit
 * calls.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelectClickListener implements View.OnClickListener {
    final ExpiredGroupHolder holder;

    SelectClickListener(ExpiredGroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        holder.toggleSelection();
        NBSEventTraceEngine.onClickEventExit();
    }
}
