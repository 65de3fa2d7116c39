/*
 * Dismisses the given dialog on click and has no other effect; the dismiss sits between the trace
 * engine's enter and exit calls.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DialogDismissClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;
    final Dialog dialog;

    DialogDismissClickListener(final CartItemViewHolder adapter,final Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Keep enter and exit paired: any logic added here must not return or throw before the
        // exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
