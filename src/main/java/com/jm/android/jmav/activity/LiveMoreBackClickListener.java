/*
 * Closes LiveMoreActivity when its back control is clicked. The finish call sits between the
 * NBSEventTraceEngine enter and exit calls, so the click is traced around it.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LiveMoreBackClickListener implements View.OnClickListener {
    final LiveMoreActivity activity;

    LiveMoreBackClickListener(LiveMoreActivity liveMoreActivity) {
        this.activity = liveMoreActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
