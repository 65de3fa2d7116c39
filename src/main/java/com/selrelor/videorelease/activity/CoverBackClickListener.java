/*
 * Click handler that finishes the owning VideoCoverActivity, with the call placed between the
 * tracing engine's click enter and exit hooks.
 */
package com.selrelor.videorelease.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CoverBackClickListener implements View.OnClickListener {
    final VideoCoverActivity activity;
    
    CoverBackClickListener(VideoCoverActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // No result is set here, so the caller gets whatever result the activity already holds.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
