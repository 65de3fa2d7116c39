/*
 * Starts a camera autofocus on the bank card scan screen when its bound view is clicked, and
 * brackets the work with trace engine enter and exit calls so that the click is recorded as a
 * single event.
 */
package com.jm.android.selrelor.loanlib.faceplusplus;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BankCardFocusClickListener implements View.OnClickListener {
    final BankCardScanActivity activity;

    BankCardFocusClickListener(final BankCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.autoFocus();
        NBSEventTraceEngine.onClickEventExit();
    }
}
