/*
 * Close button on the scan screen: it finishes CaptureActivity inside the trace engine's enter and
 * exit calls, with no result code set.
 */
package com.jm.android.selrelor.zxing;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CloseClickListener implements View.OnClickListener {
    final CaptureActivity captureActivity;

    CloseClickListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.captureActivity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
