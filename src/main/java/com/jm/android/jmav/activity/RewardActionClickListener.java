/*
 * Click handler for RewardActivity that calls openBindPhoneSettings, with the call bracketed by
 * NBSEventTraceEngine enter and exit so the click is traced.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RewardActionClickListener implements View.OnClickListener {
    final RewardActivity activity;

    RewardActionClickListener(RewardActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.openBindPhoneSettings();
        NBSEventTraceEngine.onClickEventExit();
    }
}
