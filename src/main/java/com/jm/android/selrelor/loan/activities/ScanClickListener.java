/*
 * Click listener for BankCardBindActivity that starts a bank-card scan through the activity's
 * faceManager, with the call wrapped between the NBSEventTraceEngine enter and exit trace calls.
 */
package com.jm.android.selrelor.loan.activities;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ScanClickListener implements View.OnClickListener {

    final BankCardBindActivity activity;

    ScanClickListener(BankCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.faceManager.startBandCardScan();
        NBSEventTraceEngine.onClickEventExit();
    }
}
