/*
 * Sends a stop click to three parts of the activity in a fixed order: the IM controller, then the
 * room controller, then the danmu manager, each through its own handleStopClick.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AvStopClickListener implements View.OnClickListener {
    final AvActivity activity;


    AvStopClickListener(AvActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Reordering these calls changes which component reacts to the stop first.
        activity.imController.handleStopClick();
        activity.roomController.handleStopClick();
        activity.danmuManager.handleStopClick();
        NBSEventTraceEngine.onClickEventExit();
    }

}
