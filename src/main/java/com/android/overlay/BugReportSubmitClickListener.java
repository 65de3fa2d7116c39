/*
 * Click handler for a bug report page's submit control that delegates to the page's submit
 * callback between NetworkBench click trace hooks.
 */
package com.android.overlay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BugReportSubmitClickListener implements View.OnClickListener {

    final BugReportPage page;

    BugReportSubmitClickListener(BugReportPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        page.submitAction.onSubmit();
        // Reached only if onSubmit returns without throwing.
        NBSEventTraceEngine.onClickEventExit();
    }
}
