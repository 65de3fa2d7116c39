/*
 * Click handler whose only effect is to dismiss the dialog it was built with; the dismiss call is
 * wrapped in the trace engine's enter and exit calls.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelDialogClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;
    final Dialog dialog;

    CancelDialogClickListener(final CartItemViewHolder adapter,final Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit come in pairs, so any early return added to this body must still reach
        // the exit call below.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
