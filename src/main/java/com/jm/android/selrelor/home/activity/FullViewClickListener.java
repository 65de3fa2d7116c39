/*
 * Click listener that hides the home activity's full view, with the body wrapped between the
 * networkbench click-trace enter and exit calls.
 */
package com.jm.android.selrelor.home.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FullViewClickListener implements View.OnClickListener {
    final HomeActivity activity;

    FullViewClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // When the full view is null, nothing is hidden and the click is only traced.
        if (activity.mFullView != null) {
            activity.mFullView.setVisibility(View.GONE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
