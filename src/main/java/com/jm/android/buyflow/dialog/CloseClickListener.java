/*
 * Handles taps on the payment status dialog's close area by recording a close event tagged with
 * the dialog's current state, then dismissing the dialog. State 1 is reported as loading, 2 as
 * success and 3 as fail. Any other state records nothing but still closes the dialog. Each return
 * path pairs the tracing enter call with an exit call.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {

    final PaymentStatusDialog dialog;

    CloseClickListener(PaymentStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no context there is nothing to report to, so the tap is ignored and the dialog
        // stays open. The exit call must still run before returning so the trace stays balanced.
        if(this.dialog.context==null){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        switch (dialog.state) {
            case 1:
                StatisticsHelper.trackEventWithValue(this.dialog.context, "new_支付结果弹窗_关闭", "加载中");
                HashMap<String, String> eventParams0 = new HashMap<String, String>();
                eventParams0.put("dialog_status", "loading");
                StatisticsHelper.trackMapEvent("app_payment_status_dialog_close", eventParams0, this.dialog.context);
                break;
            case 2:
                HashMap<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("dialog_status", "success");
                StatisticsHelper.trackMapEvent("app_payment_status_dialog_close", eventParams, this.dialog.context);
                StatisticsHelper.trackEventWithValue(this.dialog.context, "new_支付结果弹窗_关闭", "加载完成");
                break;
            case 3:
                HashMap<String, String> eventParams2 = new HashMap<String, String>();
                eventParams2.put("dialog_status", "fail");
                StatisticsHelper.trackMapEvent("app_payment_status_dialog_close", eventParams2, this.dialog.context);
                StatisticsHelper.trackEventWithValue(this.dialog.context, "new_支付结果弹窗_关闭", "加载失败");
                break;
        }
        // PaymentStatusDialog.dismiss also clears pending timeout messages, so a late timeout
        // cannot touch the closed dialog.
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
