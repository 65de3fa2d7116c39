/*
 * A click runs HostXingDianActivity.handleBack() between the NBS click-trace enter and exit calls;
 * no search is started here.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchClickListener implements View.OnClickListener {

    final HostXingDianActivity activity;

    SearchClickListener(HostXingDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.handleBack();
        NBSEventTraceEngine.onClickEventExit();
    }

}
