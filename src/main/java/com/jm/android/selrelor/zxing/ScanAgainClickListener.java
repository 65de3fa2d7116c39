/*
 * Retry button on the scan screen: it calls restartScan on CaptureActivity and then hides
 * overlayView, which ScanRestartRunnable shows. The trace engine's enter and exit calls wrap both
 * steps.
 */
package com.jm.android.selrelor.zxing;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ScanAgainClickListener implements View.OnClickListener {
    final CaptureActivity captureActivity;

    ScanAgainClickListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.captureActivity.restartScan();
        this.captureActivity.overlayView.setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
