/*
 * Click listener that finishes the magic promo-card activity, with NBSEventTraceEngine enter and
 * exit calls around it so the click is traced as one event.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MagicPromoCardCloseListener implements View.OnClickListener {

    final MagicPromoCardActivity activity;

    MagicPromoCardCloseListener(MagicPromoCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
