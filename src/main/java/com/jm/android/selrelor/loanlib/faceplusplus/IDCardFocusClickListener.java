/*
 * Asks the ID card scan screen's mICamera to autofocus when its bound view is clicked, with the
 * call traced between enter and exit events. The field is used directly, so mICamera must be set
 * before any click arrives.
 */
package com.jm.android.selrelor.loanlib.faceplusplus;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class IDCardFocusClickListener implements View.OnClickListener {
    final IDCardScanActivity activity;

    IDCardFocusClickListener(final IDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.mICamera.autoFocus();
        NBSEventTraceEngine.onClickEventExit();
    }
}
