/*
 * Click listener that asks Tinker, through the application context, to clean the installed patch;
 * the clean call sits between the trace engine's enter and exit hooks, like the other click
 * listeners.
 */
package com.jm.android.selrelor.tinker.app;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tinker.lib.tinker.Tinker;

@NBSInstrumented
class CleanPatchClickListener implements View.OnClickListener {
    final MainActivity activity;

    CleanPatchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        Tinker.with(activity.getApplicationContext()).cleanPatch();
        NBSEventTraceEngine.onClickEventExit();
    }
}
