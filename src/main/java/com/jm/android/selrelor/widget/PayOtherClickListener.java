package com.jm.android.selrelor.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The pay-result bar's other button: while the bar is enabled, the click goes to the hosting
 * context's click listener, like the two look-order buttons.
 */
class PayOtherClickListener implements View.OnClickListener {
    final PayStatusActionLayout owner;

    PayOtherClickListener(PayStatusActionLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (owner.enabled) {
            ((View.OnClickListener) owner.getContext()).onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
