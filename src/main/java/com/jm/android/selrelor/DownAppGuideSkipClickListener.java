/*
 * Skip-button handler for the download guide page: it runs the same conditional download as
 * confirm, then closes the page without setting a result code.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownAppGuideSkipClickListener implements View.OnClickListener {

    final DownAppGuidePageActivity activity;

    DownAppGuideSkipClickListener(final DownAppGuidePageActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The checkbox-dependent download still runs on skip, so skipping the guide does not
        // cancel a checked download.
        activity.downloadIfChecked();
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
