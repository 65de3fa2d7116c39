/*
 * Click handler that forwards a tap to TCImageChooseFragment's onClickCompose, with the call
 * placed between the tracing engine's click enter and exit hooks.
 */
package com.selrelor.videorelease.choose;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NextTextClickListener implements View.OnClickListener {
    final ChooseActivity activity;
    final TCImageChooseFragment fragment;
    
    NextTextClickListener(ChooseActivity activity, final TCImageChooseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
    
    /**
     * Does the same as NextImageClickListener, so either next-step control starts the same action.
     */
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.fragment.onClickCompose();
        NBSEventTraceEngine.onClickEventExit();
    }
}
