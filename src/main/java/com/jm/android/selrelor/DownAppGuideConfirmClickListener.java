/*
 * Confirm-button handler for the download guide page: it sets a result for the caller, runs the
 * activity's conditional download, then closes the page.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DownAppGuideConfirmClickListener implements View.OnClickListener{

    final DownAppGuidePageActivity activity;

    DownAppGuideConfirmClickListener(final DownAppGuidePageActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole body so the trace engine records this click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Result code 12 is set before finish() so that the launching activity receives it. The
        // skip button does not set it.
        activity.setResult(12);
        activity.downloadIfChecked();
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();

    }
}
