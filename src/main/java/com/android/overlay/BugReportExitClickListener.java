/*
 * Click handler for a bug report page's exit control that runs the page's close callback and then
 * kills its own process.
 */
package com.android.overlay;

import android.os.Process;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BugReportExitClickListener implements View.OnClickListener {

    final BugReportPage page;

    BugReportExitClickListener(BugReportPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The close callback must run first, because the process ends right after it.
        page.closeAction.onClose();
        Process.killProcess(Process.myPid());
        // Exit status 10 follows the kill, and the trace exit hook below runs only if both calls
        // return.
        System.exit(10);
        NBSEventTraceEngine.onClickEventExit();
    }
}
