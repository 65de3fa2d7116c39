/*
 * Close-icon handler for GetCodeImageDialog. It hides the host activity's progress dialog first,
 * so no spinner outlives the verification dialog, and then dismisses the dialog.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseDialogClickListener implements View.OnClickListener{

    final GetCodeImageDialog dialog;

    CloseDialogClickListener(GetCodeImageDialog dialog2) {
        this.dialog = dialog2;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.dialog.activity.cancelProgressDialog();
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
