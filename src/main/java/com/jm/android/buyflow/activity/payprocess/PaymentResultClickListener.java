/*
 * On a click, builds a payment-result presenter from the activity's pay parameters, listener and
 * channel, and starts it. The returned request is stored in payRequest, replacing any earlier one.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.view.View;

import com.jm.android.buyflow.payment.result.PaymentResultPresenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PaymentResultClickListener implements View.OnClickListener {
    final PaymentResultActivity activity;

    PaymentResultClickListener(PaymentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p) {
        // The enter and exit calls bracket the click for the tracing agent.
        NBSEventTraceEngine.onClickEventEnter(p, this);
        this.activity.payRequest = PaymentResultPresenter.create().with(this.activity.payParams).with(this.activity.payListener).with(this.activity.payChannel).start();
        NBSEventTraceEngine.onClickEventExit();
    }
}
