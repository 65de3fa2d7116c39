/*
 * Closes the bank card scan screen when its bound view is clicked, and wraps the finish call in
 * the NBS trace engine's enter and exit calls so that the click is recorded as a single traced
 * event.
 */
package com.jm.android.selrelor.loanlib.faceplusplus;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BankCardCloseClickListener implements View.OnClickListener {
    final BankCardScanActivity activity;

    BankCardCloseClickListener(final BankCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
