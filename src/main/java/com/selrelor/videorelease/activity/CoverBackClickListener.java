package com.selrelor.videorelease.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CoverBackClickListener implements View.OnClickListener {
    final VideoCoverActivity this$0;
    
    CoverBackClickListener(VideoCoverActivity activity) {
        this.this$0 = activity;
    }
    
    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result and no
     * cover_path.
     */
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
