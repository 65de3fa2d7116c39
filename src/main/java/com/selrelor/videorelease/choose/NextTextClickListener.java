package com.selrelor.videorelease.choose;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NextTextClickListener implements View.OnClickListener {
    final ChooseActivity this$0;
    final TCImageChooseFragment val$frag;
    
    NextTextClickListener(ChooseActivity activity, final TCImageChooseFragment fragment) {
        this.this$0 = activity;
        this.val$frag = fragment;
    }
    
    /**
     * Uses the fragment captured at construction, so it keeps calling onClickCompose on that same
     * instance.
     */
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.val$frag.onClickCompose();
        NBSEventTraceEngine.onClickEventExit();
    }
}
