/*
 * Opens the sku selection dialog through showSkuDialog when the bound view is clicked, inside
 * NBSEventTraceEngine enter and exit tracing.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupDetailClickListener implements View.OnClickListener {

    final GroupDetailActivity activity;

    GroupDetailClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.showSkuDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
