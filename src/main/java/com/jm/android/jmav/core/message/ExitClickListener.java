/*
 * Click listener for the exit button of ActivityHandler's forced-logout dialog. It stops the live
 * with stopLive(2, true), wrapped between the click-trace enter and exit calls.
 */
package com.jm.android.jmav.core.message;

import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ExitClickListener implements View.OnClickListener {
    final ActivityHandler handler;
    final AvActivity activity;

    ExitClickListener(ActivityHandler handler, AvActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The exit call runs after stopLive, so the trace covers the whole click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.stopLive(2, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
