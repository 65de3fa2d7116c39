/*
 * Click listener that shuts the app down on a press: it kills the app's other processes through
 * Tinker's internal helper, then its own process, inside the trace engine's enter and exit hooks.
 */
package com.jm.android.selrelor.tinker.app;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

@NBSInstrumented
class KillProcessClickListener implements View.OnClickListener {
    final MainActivity activity;

    KillProcessClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Other processes are killed first because killing the current process ends this method.
        ShareTinkerInternals.killAllOtherProcess(activity.getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());
        NBSEventTraceEngine.onClickEventExit();
    }
}
