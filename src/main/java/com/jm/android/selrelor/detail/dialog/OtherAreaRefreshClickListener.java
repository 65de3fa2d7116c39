package com.jm.android.selrelor.detail.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Handler for the "其他区域" row built by insertAddressFirst. It calls addClickListener, if set, before
 * dismissing the dialog.
 */
@NBSInstrumented
class OtherAreaRefreshClickListener implements View.OnClickListener {
    final AddressListDialog dialog;

    OtherAreaRefreshClickListener(AddressListDialog dialog) {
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
