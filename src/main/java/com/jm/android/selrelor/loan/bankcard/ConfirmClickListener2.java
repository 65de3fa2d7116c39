/*
 * Confirm-button handler for the dialogs built by BankCardController.showResultDialog: it
 * dismisses the dialog, hides the loading indicator, and finishes the activity when autoFinish is
 * set.
 */
package com.jm.android.selrelor.loan.bankcard;

import android.view.View;

import com.jm.android.selrelor.loan.dialog.MessageDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmClickListener2 implements View.OnClickListener {

    final BankCardController controller;
    final MessageDialog dialog;
    final boolean autoFinish;

    ConfirmClickListener2(BankCardController controller, MessageDialog dialog,boolean autoFinish) {
        this.controller = controller;
        this.dialog = dialog;
        this.autoFinish = autoFinish;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        // This clears the indicator left by failed requests, since none of the failure callbacks
        // hide it themselves.
        controller.activity.hideLoading();
        if(autoFinish){

            controller.activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
