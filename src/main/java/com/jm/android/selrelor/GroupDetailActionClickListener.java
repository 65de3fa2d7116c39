/*
 * Scrolls the group detail page back to the top when the bound view is clicked. The call is
 * wrapped in NBSEventTraceEngine enter and exit tracing.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupDetailActionClickListener implements View.OnClickListener {

    final GroupDetailActivity activity;

    GroupDetailActionClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.scrollToTop();
        NBSEventTraceEngine.onClickEventExit();
    }
}
