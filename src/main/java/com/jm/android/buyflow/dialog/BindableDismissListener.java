/*
 * Handles clicks on a BindableDialog's close icon by dismissing the dialog, but only while it is
 * showing, with the trace engine's enter and exit calls around the work.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BindableDismissListener implements View.OnClickListener {
    final BindableDialog.BindableParams params;
    final BindableDialog dialog;

    BindableDismissListener(BindableDialog.BindableParams params, BindableDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The isShowing check skips a dialog already closed or never shown.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
