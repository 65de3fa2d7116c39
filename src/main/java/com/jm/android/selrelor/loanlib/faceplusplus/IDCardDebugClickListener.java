/*
 * Opens the ID card scan screen's debug mode when its bound view is clicked, with the launch call
 * placed between trace engine enter and exit calls so that the click is traced.
 */
package com.jm.android.selrelor.loanlib.faceplusplus;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class IDCardDebugClickListener implements View.OnClickListener {
    final IDCardScanActivity activity;

    IDCardDebugClickListener(final IDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.launchDebugMode();
        NBSEventTraceEngine.onClickEventExit();
    }
}
