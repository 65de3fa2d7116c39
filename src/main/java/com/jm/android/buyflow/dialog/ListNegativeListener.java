/*
 * Handles a list dialog's negative button: it runs the negative callback, if set, then dismisses
 * the dialog while it is showing.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListNegativeListener implements View.OnClickListener {
    final ListDialog.ListParams params;
    final ListDialog dialog;

    ListNegativeListener(ListDialog.ListParams params, ListDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The callback runs before dismissal, so it still sees the dialog open.
        if(params.negativeListener != null) {
            params.negativeListener.onComplete();
        }
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
