/*
 * Handles the close tap on the second floor screen. It removes the loading view, records the close
 * click and finishes the activity, all between the NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SecondFloorClickListener implements View.OnClickListener {
    final SecondFloorActivity activity;

    SecondFloorClickListener(SecondFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        activity.removeLoadingView();
        activity.trackCloseClick();
        activity.finish();

        NBSEventTraceEngine.onClickEventExit();
    }
}
