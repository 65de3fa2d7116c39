/*
 * Closes an OptionDialog when its close icon is clicked, dismissing it only while it is showing,
 * between the trace engine's enter and exit calls.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OptionDismissListener implements View.OnClickListener {
    final OptionDialog.OptionParams params;
    final OptionDialog dialog;

    OptionDismissListener(OptionDialog.OptionParams params, OptionDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Skips the dismiss when the dialog is gone or already hidden.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
