/*
 * Calls the activity's onPriceDetailClick when the bound view is clicked, with NBSEventTraceEngine
 * enter and exit calls around it for tracing.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupDetailOnClickListener implements View.OnClickListener {

    final GroupDetailActivity activity;

    GroupDetailOnClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.onPriceDetailClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
