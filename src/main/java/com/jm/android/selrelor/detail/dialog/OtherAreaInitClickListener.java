package com.jm.android.selrelor.detail.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Handler for the "其他区域" row built by initData. It notifies addClickListener, if set, while the
 * dialog is still showing, then dismisses.
 */
@NBSInstrumented
class OtherAreaInitClickListener implements View.OnClickListener {
    final AddressListDialog dialog;

    OtherAreaInitClickListener(AddressListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (dialog.addClickListener != null) {
            dialog.addClickListener.onAddClick();
        }
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
