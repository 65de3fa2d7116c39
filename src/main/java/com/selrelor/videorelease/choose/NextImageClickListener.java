package com.selrelor.videorelease.choose;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NextImageClickListener implements View.OnClickListener {
    final ChooseActivity this$0;
    final TCImageChooseFragment val$frag;
    
    NextImageClickListener(ChooseActivity activity, final TCImageChooseFragment fragment) {
        this.this$0 = activity;
        this.val$frag = fragment;
    }
    
    /**
     * Same action as the other listener; both call onClickCompose on the fragment captured when
     * built.
     */
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.val$frag.onClickCompose();
        NBSEventTraceEngine.onClickEventExit();
    }
}
