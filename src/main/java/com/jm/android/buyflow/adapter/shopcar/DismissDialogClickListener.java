/*
 * Closes one given dialog when a view is clicked, with the click traced by the trace engine.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dialog关闭
 * @see CartGoodsHolder
 */
@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener {
    final CartGoodsHolder adapter;
    /**
     * Bound at construction, so each listener instance closes exactly one dialog.
     */
    final Dialog dialog;

    DismissDialogClickListener(CartGoodsHolder adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dismissing also runs any OnDismissListener set on the dialog.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
