/*
 * Click listener that closes the lottery activity, bracketed by NBSEventTraceEngine enter and exit
 * calls so the click is traced as one event.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LotteryCloseClickListener implements View.OnClickListener {

    final LotteryActivity activity;
    LotteryCloseClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
