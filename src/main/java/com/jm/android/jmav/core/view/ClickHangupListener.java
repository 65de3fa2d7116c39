/*
 * Click listener that ends the live session through AbsAvView.stopLive. The stop call is wrapped
 * in NBSEventTraceEngine enter and exit calls so the click is traced.
 */
package com.jm.android.jmav.core.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClickHangupListener implements View.OnClickListener {
    final AbsAvView view;

    ClickHangupListener(AbsAvView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        view.stopLive();
        NBSEventTraceEngine.onClickEventExit();
    }
}
