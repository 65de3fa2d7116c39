/*
 * Handles a list dialog's neutral button by running the neutral callback, if set; unlike the
 * positive and negative handlers it leaves the dialog open.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListNeutralListener implements View.OnClickListener {
    final ListDialog.ListParams params;

    ListNeutralListener(ListDialog.ListParams params) {
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(params.neutralListener != null) {
            params.neutralListener.onComplete();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
