/*
 * Click handler for the hide button of the error state drawn for event 4103 in activity display
 * with code 1005.
 */
package com.jm.android.jmav.core.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HideVideoClickListenerTwo implements View.OnClickListener {
    final JavViewEventHandler eventHandler;

    HideVideoClickListenerTwo(JavViewEventHandler javViewEventHandler) {
        this.eventHandler = javViewEventHandler;
    }

    @Override
    public void onClick(View v) {
        // It hides the error view and stops playback; the trace-engine enter call here and the
        // exit call at the end bracket the click work.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The view is stopped after hiding, then 4102 is dispatched with false.
        this.eventHandler.view.errorPipView.setVisibility(View.GONE);
        this.eventHandler.view.stop();
        this.eventHandler.view.dispatchObject(4102, Boolean.valueOf(false));
        NBSEventTraceEngine.onClickEventExit();
    }
}
