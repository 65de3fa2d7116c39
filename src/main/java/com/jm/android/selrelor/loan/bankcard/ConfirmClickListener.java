/*
 * Confirm-button handler for the dialog built in showDialog. It dismisses the dialog and hides the
 * activity's loading indicator. When the dialog was opened with finish set, passed in as
 * dismissOnConfirm, it also finishes the activity.
 */
package com.jm.android.selrelor.loan.bankcard;

import android.view.View;

import com.jm.android.selrelor.loan.dialog.MessageDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {

    final AuthController controller;
    final MessageDialog dialog;
    final boolean dismissOnConfirm;

    ConfirmClickListener(AuthController controller, MessageDialog dialog, boolean dismissOnConfirm) {
        this.controller = controller;
        this.dialog = dialog;
        this.dismissOnConfirm = dismissOnConfirm;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        // Clears the loading indicator shown on submit, because an error dialog ends that
        // submission attempt.
        controller.activity.hideLoading();
        if (dismissOnConfirm) {
            controller.activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
