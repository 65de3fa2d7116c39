/*
 * Handles a tap on the add row of ConcisePayCenterCardsAdapter by passing the adapter's current
 * isCash flag to its PaymentStatusCallback's setButtonEnabled, wrapped in enter and exit calls to
 * the NBS event trace engine.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddCardClickListener implements View.OnClickListener {
    final ConcisePayCenterCardsAdapter.AddHolder holder;
    final ConcisePayCenterCardsAdapter adapter;

    AddCardClickListener(ConcisePayCenterCardsAdapter.AddHolder holder, ConcisePayCenterCardsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The callback may be null, so the click is then only traced; isCash is read at click
        // time, so an adapter update() that flips it changes what later clicks pass.
        if (adapter.selectListener != null) {
            adapter.selectListener.setButtonEnabled(adapter.isCash);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
