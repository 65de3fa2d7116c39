/*
 * Click listener for the not-found hint. It restarts scanning through startScan2 and then hides
 * notFoundLayout, which undoes what ShowHintRunnable shows.
 */
package com.jm.android.selrelor.zxing;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseHintClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    CloseHintClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        activity.startScan2();
        activity.notFoundLayout.setVisibility(View.GONE);

        NBSEventTraceEngine.onClickEventExit();
    }
}
