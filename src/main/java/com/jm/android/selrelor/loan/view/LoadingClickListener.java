/*
 * Click handler that does nothing beyond the trace enter and exit calls; attaching it makes the
 * loading overlay take taps instead of the views beneath it.
 */
package com.jm.android.selrelor.loan.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoadingClickListener implements View.OnClickListener {

    final LoadingView loadingView;

    LoadingClickListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
