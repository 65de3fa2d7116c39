package com.jm.android.selrelor.detail.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Handler for the "其他区域" row built by selectAddressAt. It calls addClickListener, if set, before
 * dismissing the dialog.
 */
@NBSInstrumented
class OtherAreaSelectClickListener implements View.OnClickListener {
    final AddressListDialog dialog;

    OtherAreaSelectClickListener(AddressListDialog dialog) {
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
