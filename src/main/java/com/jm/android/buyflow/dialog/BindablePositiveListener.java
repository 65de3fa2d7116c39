/*
 * Handles the positive button of a BindableDialog: it runs the params' positive callback, if any,
 * and then dismisses the dialog while it is showing.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BindablePositiveListener implements View.OnClickListener {
    final BindableDialog.BindableParams params;
    final BindableDialog dialog;

    BindablePositiveListener(BindableDialog.BindableParams params, BindableDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Callback before dismiss, so the dismiss listener set in create fires only after the
        // callback returns.
        if(params.positiveListener != null) {
            params.positiveListener.onComplete();
        }
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
