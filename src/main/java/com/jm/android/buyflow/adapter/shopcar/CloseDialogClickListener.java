/*
 * Click handler that dismisses its dialog and does nothing else; the holder reference is only
 * stored. The dismiss runs between the trace engine's enter and exit calls.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseDialogClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;
    final Dialog dialog;

    CloseDialogClickListener(final CartItemViewHolder adapter,final Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The exit call below must stay paired with this enter call on every path through onClick.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
