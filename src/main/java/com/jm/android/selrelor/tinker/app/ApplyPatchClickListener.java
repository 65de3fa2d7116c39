/*
 * Click listener that hands a button press to the activity's applyPatch, passing the activity
 * itself as the argument, with the call wrapped in the trace engine's enter and exit hooks.
 */
package com.jm.android.selrelor.tinker.app;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ApplyPatchClickListener implements View.OnClickListener {
    final MainActivity activity;

    ApplyPatchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        activity.applyPatch(activity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
