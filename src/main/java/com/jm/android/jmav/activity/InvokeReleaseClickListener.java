/*
 * Click handler that opens ReleaseLiveActivity's topic picker through showTopicPicker, bracketing
 * the call with NBSEventTraceEngine enter and exit so the click is traced.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InvokeReleaseClickListener implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    InvokeReleaseClickListener(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.showTopicPicker();
        NBSEventTraceEngine.onClickEventExit();
    }
}
