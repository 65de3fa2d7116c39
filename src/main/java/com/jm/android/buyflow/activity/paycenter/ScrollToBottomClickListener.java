/*
 * Schedules a ScrollToBottomRunnable 400 ms after the click, so the scroll reads the scrollView
 * content height as it stands after the delay. NBSEventTraceEngine calls wrap the handler for
 * click tracing.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ScrollToBottomClickListener implements View.OnClickListener {
    final PayCenterInvoiceSettingActivity activity;

    ScrollToBottomClickListener(PayCenterInvoiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        view.postDelayed(new ScrollToBottomRunnable(this), 400);
        NBSEventTraceEngine.onClickEventExit();
    }
}
