/*
 * Opens the popup's link when the dialog's image is tapped, logging the click with both event
 * calls around the navigation. The dialog binds this listener only once an image or its fallback
 * is showing, and the dialog stays open after the tap.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {

    final PaymentStatusDialog dialog;

    DetailClickListener(PaymentStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Without a context neither tracking nor routing can run, so the tap is dropped.
        if (this.dialog.context == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        StatisticsHelper.trackEvent(this.dialog.context, "new_支付结果弹窗_点击");
        RouteBuilder.create(this.dialog.popInfo.link).start(this.dialog.context);
        StatisticsHelper.trackMapEvent("app_payment_status_dialog_click", null, this.dialog.context);
        NBSEventTraceEngine.onClickEventExit();
    }

}
