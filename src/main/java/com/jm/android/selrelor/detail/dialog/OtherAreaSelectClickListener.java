package com.jm.android.selrelor.detail.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Handler for the "其他区域" row built by selectAddressAt. It calls closeListener, if set, before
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
        if (dialog.closeListener != null) {
            dialog.closeListener.onClose();
        }
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
