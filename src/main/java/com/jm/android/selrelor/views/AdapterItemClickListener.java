/*
 * Forwards a click on whatever view it is attached to into the dialog's rootClickListener, passing
 * the dialog's okButton as the clicked view, between NBS click-trace enter and exit calls.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AdapterItemClickListener implements View.OnClickListener {

    final SelrelorDialog adapter;

    AdapterItemClickListener(SelrelorDialog dialog) {
        adapter = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.rootClickListener.onClick(adapter.okButton);
        NBSEventTraceEngine.onClickEventExit();
    }
}
