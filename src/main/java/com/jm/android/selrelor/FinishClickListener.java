/*
 * Closes the quality-confirmation activity when tapped. The finish call sits between the trace
 * engine's click enter and exit hooks so that the tap is recorded around it.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishClickListener implements View.OnClickListener {
    final QualityConfirmActivity activity;

    FinishClickListener(final QualityConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
