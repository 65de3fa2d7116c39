/*
 * Click listener that closes an AdditionalDetailDialog. The dialog attaches it to its close area,
 * and each click dismisses that dialog between the click-trace enter and exit calls.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AdditionalDetailCloseListener implements View.OnClickListener {

    /**
     * The dialog passed in at construction, dismissed on every click.
     */
    final AdditionalDetailDialog dialog;

    AdditionalDetailCloseListener(AdditionalDetailDialog additionalDetailDialog) {
        this.dialog = additionalDetailDialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
