/*
 * Click handler for the membership card footer: it routes to the presenter's
 * result.membership.footer_link through the presenter's activity, inside NBSEventTraceEngine enter
 * and exit calls.
 */
package com.jm.android.buyflow.paymentresult;

import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FooterLinkClickListener implements View.OnClickListener {
    final PaymentResultPresenter2 presenter;

    FooterLinkClickListener(PaymentResultPresenter2 paymentResultPresenter2) {
        presenter = paymentResultPresenter2;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Exit is also recorded on this early return, so every onClickEventEnter is paired with an
        // exit.
        if (this.presenter.activity == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        RouteBuilder.create(this.presenter.result.membership.footer_link).start(this.presenter.activity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
