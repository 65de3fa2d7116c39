/*
 * Forwards a click on the list dialog's detail control to the params' detail callback; the dialog
 * stays open, and nothing happens when no callback is set.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListDetailListener implements View.OnClickListener {
    final ListDialog.ListParams params;

    ListDetailListener(ListDialog.ListParams params) {
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(params.detailClickListener != null) {
            params.detailClickListener.onComplete();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
