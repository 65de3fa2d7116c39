/*
 * On click, cancels the countdown, leaves the room and finishes ExitActivity, in that order. These
 * steps run between the NBS click-trace enter and exit calls.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ExitClickListener implements View.OnClickListener {

    final ExitActivity activity;

    ExitClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.cancelCountDown();
        activity.leaveRoom();
        activity.finish();

        NBSEventTraceEngine.onClickEventExit();

    }

}
